/*
 * Binds the activity_family_rank layout by inflating it, or by taking a root that is already
 * inflated, then finding twenty-five child views by id and keeping them in public final fields
 * that callers use directly. Both inflate overloads end in bind, and only bind calls the private
 * constructor, so every instance goes through the same lookup. bind needs a ConstraintLayout root
 * with every listed id present. It throws on the first id it cannot find rather than returning a
 * partly filled binding. Instances keep no state beyond these view references, which never change
 * after construction.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talriro.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing this layout. The fields
 * are final and set once, so a binding is tied to one inflated hierarchy; inflating again produces
 * a separate binding with separate views.
 */
public final class ActivityFamilyRankBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that class. getRoot
   * hands it out with this narrower type instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView days;

  @NonNull
  public final TextView familyCenter;

  @NonNull
  public final TextView familyList;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final TextView month;

  /**
   * The no1, no2 and no3 groups each repeat the same four view types in the same order:
   * CircleImageView, SimpleDraweeView, then two TextViews. Code that fills them can treat the
   * three groups alike.
   */
  @NonNull
  public final CircleImageView no1Avatar;

  @NonNull
  public final SimpleDraweeView no1Frame;

  @NonNull
  public final TextView no1Nick;

  @NonNull
  public final TextView no1Value;

  @NonNull
  public final CircleImageView no2Avatar;

  @NonNull
  public final SimpleDraweeView no2Frame;

  @NonNull
  public final TextView no2Nick;

  @NonNull
  public final TextView no2Value;

  @NonNull
  public final CircleImageView no3Avatar;

  @NonNull
  public final SimpleDraweeView no3Frame;

  @NonNull
  public final TextView no3Nick;

  @NonNull
  public final TextView no3Value;

  @NonNull
  public final LinearLayout nodata;

  @NonNull
  public final LinearLayout rlFoot;

  @NonNull
  public final RelativeLayout rlHead;

  /**
   * The only RecyclerView in this layout. Its adapter and layout manager are set by the calling
   * code, not by this binding.
   */
  @NonNull
  public final RecyclerView rvFamily;

  @NonNull
  public final TextView week;

  @NonNull
  public final ImageView what;

  /**
   * Private, so bind is the only path to a binding. Callers therefore cannot build one with views
   * from another layout or with null fields.
   */
  private ActivityFamilyRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bgImg, @NonNull TextView days, @NonNull TextView familyCenter,
      @NonNull TextView familyList, @NonNull LinearLayout llTab, @NonNull TextView month,
      @NonNull CircleImageView no1Avatar, @NonNull SimpleDraweeView no1Frame,
      @NonNull TextView no1Nick, @NonNull TextView no1Value, @NonNull CircleImageView no2Avatar,
      @NonNull SimpleDraweeView no2Frame, @NonNull TextView no2Nick, @NonNull TextView no2Value,
      @NonNull CircleImageView no3Avatar, @NonNull SimpleDraweeView no3Frame,
      @NonNull TextView no3Nick, @NonNull TextView no3Value, @NonNull LinearLayout nodata,
      @NonNull LinearLayout rlFoot, @NonNull RelativeLayout rlHead, @NonNull RecyclerView rvFamily,
      @NonNull TextView week, @NonNull ImageView what) {
    this.rootView = rootView;
    this.back = back;
    this.bgImg = bgImg;
    this.days = days;
    this.familyCenter = familyCenter;
    this.familyList = familyList;
    this.llTab = llTab;
    this.month = month;
    this.no1Avatar = no1Avatar;
    this.no1Frame = no1Frame;
    this.no1Nick = no1Nick;
    this.no1Value = no1Value;
    this.no2Avatar = no2Avatar;
    this.no2Frame = no2Frame;
    this.no2Nick = no2Nick;
    this.no2Value = no2Value;
    this.no3Avatar = no3Avatar;
    this.no3Frame = no3Frame;
    this.no3Nick = no3Nick;
    this.no3Value = no3Value;
    this.nodata = nodata;
    this.rlFoot = rlFoot;
    this.rlHead = rlHead;
    this.rvFamily = rvFamily;
    this.week = week;
    this.what = what;
  }

  /**
   * Returns the same root that bind received, so an activity can pass it to setContentView and
   * then use the fields of this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The same as calling the three-argument overload with no parent and attachToParent false. The
   * views come back detached, and their layout params come only from the layout file.
   */
  @NonNull
  public static ActivityFamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return the parent
    // rather than the layout's own root, and bind needs that own root. The parent is still passed
    // so the root gets layout params that fit it, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_family_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds all of these ids, as well as on one just inflated by
   * the overloads above. Each assignment casts the found view to the declared type, so a view with
   * the right id but the wrong class throws ClassCastException here and never reaches the
   * missing-view error.
   */
  @NonNull
  public static ActivityFamilyRankBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // A normal exit from this block happens only through the return at its end. Every break skips
    // that return and falls through to the throw, with id still holding the id that failed. The
    // lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.family_center;
      TextView familyCenter = ViewBindings.findChildViewById(rootView, id);
      if (familyCenter == null) {
        break missingId;
      }

      id = R.id.family_list;
      TextView familyList = ViewBindings.findChildViewById(rootView, id);
      if (familyList == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.no1_avatar;
      CircleImageView no1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (no1Avatar == null) {
        break missingId;
      }

      id = R.id.no1_frame;
      SimpleDraweeView no1Frame = ViewBindings.findChildViewById(rootView, id);
      if (no1Frame == null) {
        break missingId;
      }

      id = R.id.no1_nick;
      TextView no1Nick = ViewBindings.findChildViewById(rootView, id);
      if (no1Nick == null) {
        break missingId;
      }

      id = R.id.no1_value;
      TextView no1Value = ViewBindings.findChildViewById(rootView, id);
      if (no1Value == null) {
        break missingId;
      }

      id = R.id.no2_avatar;
      CircleImageView no2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (no2Avatar == null) {
        break missingId;
      }

      id = R.id.no2_frame;
      SimpleDraweeView no2Frame = ViewBindings.findChildViewById(rootView, id);
      if (no2Frame == null) {
        break missingId;
      }

      id = R.id.no2_nick;
      TextView no2Nick = ViewBindings.findChildViewById(rootView, id);
      if (no2Nick == null) {
        break missingId;
      }

      id = R.id.no2_value;
      TextView no2Value = ViewBindings.findChildViewById(rootView, id);
      if (no2Value == null) {
        break missingId;
      }

      id = R.id.no3_avatar;
      CircleImageView no3Avatar = ViewBindings.findChildViewById(rootView, id);
      if (no3Avatar == null) {
        break missingId;
      }

      id = R.id.no3_frame;
      SimpleDraweeView no3Frame = ViewBindings.findChildViewById(rootView, id);
      if (no3Frame == null) {
        break missingId;
      }

      id = R.id.no3_nick;
      TextView no3Nick = ViewBindings.findChildViewById(rootView, id);
      if (no3Nick == null) {
        break missingId;
      }

      id = R.id.no3_value;
      TextView no3Value = ViewBindings.findChildViewById(rootView, id);
      if (no3Value == null) {
        break missingId;
      }

      id = R.id.nodata;
      LinearLayout nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.rl_foot;
      LinearLayout rlFoot = ViewBindings.findChildViewById(rootView, id);
      if (rlFoot == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rv_family;
      RecyclerView rvFamily = ViewBindings.findChildViewById(rootView, id);
      if (rvFamily == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.what;
      ImageView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups have found a view. The cast of rootView is
      // unchecked until here, so a root of another class fails at this point with
      // ClassCastException.
      return new ActivityFamilyRankBinding((ConstraintLayout) rootView, back, bgImg, days,
          familyCenter, familyList, llTab, month, no1Avatar, no1Frame, no1Nick, no1Value, no2Avatar,
          no2Frame, no2Nick, no2Value, no3Avatar, no3Frame, no3Nick, no3Value, nodata, rlFoot,
          rlHead, rvFamily, week, what);
    }
    // getResourceName turns the integer id into its full resource name. For example, if back and
    // bg_img are found but days is not, id still holds R.id.days and the message names that entry
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
