/*
 * Collects the eight required views of the activity_family_list layout under a ConstraintLayout
 * root. Either inflate overload builds the layout and calls bind, which resolves each view by id
 * in declaration order. bind constructs the binding only when no view is missing; otherwise it
 * throws with the missing id's resource name. All fields are final and set once by the private
 * constructor.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class ActivityFamilyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView familyCenter;

  @NonNull
  public final TextView familyList;

  /**
   * nodata and rlFoot are both LinearLayouts; bind checks only the type, so any LinearLayout
   * subclass under those ids also passes.
   */
  @NonNull
  public final LinearLayout nodata;

  @NonNull
  public final LinearLayout rlFoot;

  /**
   * rvFamily is a RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvFamily;

  @NonNull
  public final ImageView what;

  private ActivityFamilyListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bgImg, @NonNull TextView familyCenter, @NonNull TextView familyList,
      @NonNull LinearLayout nodata, @NonNull LinearLayout rlFoot, @NonNull RecyclerView rvFamily,
      @NonNull ImageView what) {
    this.rootView = rootView;
    this.back = back;
    this.bgImg = bgImg;
    this.familyCenter = familyCenter;
    this.familyList = familyList;
    this.nodata = nodata;
    this.rlFoot = rlFoot;
    this.rvFamily = rvFamily;
    this.what = what;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root LayoutParams from
    // parent while returning the layout root itself for bind.
    View root = inflater.inflate(R.layout.activity_family_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block turns each failed lookup into a jump past the return, carrying the
    // failing id in id.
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

      id = R.id.rv_family;
      RecyclerView rvFamily = ViewBindings.findChildViewById(rootView, id);
      if (rvFamily == null) {
        break missingId;
      }

      id = R.id.what;
      ImageView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      // Runs only once all eight lookups returned non-null views; rootView must be a
      // ConstraintLayout for the cast to succeed.
      return new ActivityFamilyListBinding((ConstraintLayout) rootView, back, bgImg, familyCenter,
          familyList, nodata, rlFoot, rvFamily, what);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If, say, rv_family were absent, the lookups from back through rl_foot would succeed and the
    // message would end with "com.talriro.app:id/rv_family".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
