/*
 * Binds the activity_ludo_rank layout, whose root is a RelativeLayout, to ten required child
 * views, among them three CircleImageView avatars from the de.hdodenhof library, a RecyclerView
 * and three nickname TextViews. inflate builds the tree and passes it to bind, which finds each
 * child by ID in a fixed order and throws, naming the ID, at the first one that is missing. Only a
 * full set reaches the private constructor, so every field of a returned binding is non-null. The
 * class only holds references; it fills no list and sets no text or images.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityLudoRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CircleImageView, so if the view with this ID is a plain ImageView, bind fails with
   * ClassCastException rather than the missing-view message; the same holds for the other two
   * avatars.
   */
  @NonNull
  public final CircleImageView ivRankNo1Avatar;

  @NonNull
  public final CircleImageView ivRankNo2Avatar;

  @NonNull
  public final CircleImageView ivRankNo3Avatar;

  @NonNull
  public final ImageView rankBack;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlRankTitle;

  /**
   * Found but not configured here: no adapter or layout manager is set by this class, so callers
   * must supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final TextView tvRankNo1Nick;

  @NonNull
  public final TextView tvRankNo2Nick;

  @NonNull
  public final TextView tvRankNo3Nick;

  /**
   * Private and called only from bind, after all ten lookups have returned non-null views.
   */
  private ActivityLudoRankBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivRankNo1Avatar, @NonNull CircleImageView ivRankNo2Avatar,
      @NonNull CircleImageView ivRankNo3Avatar, @NonNull ImageView rankBack,
      @NonNull RelativeLayout rlHead, @NonNull RelativeLayout rlRankTitle,
      @NonNull RecyclerView rvRank, @NonNull TextView tvRankNo1Nick, @NonNull TextView tvRankNo2Nick,
      @NonNull TextView tvRankNo3Nick) {
    this.rootView = rootView;
    this.ivRankNo1Avatar = ivRankNo1Avatar;
    this.ivRankNo2Avatar = ivRankNo2Avatar;
    this.ivRankNo3Avatar = ivRankNo3Avatar;
    this.rankBack = rankBack;
    this.rlHead = rlHead;
    this.rlRankTitle = rlRankTitle;
    this.rvRank = rvRank;
    this.tvRankNo1Nick = tvRankNo1Nick;
    this.tvRankNo2Nick = tvRankNo2Nick;
    this.tvRankNo3Nick = tvRankNo3Nick;
  }

  /**
   * Returns the exact RelativeLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
   */
  @NonNull
  public static ActivityLudoRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLudoRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; attachment happens solely through the
    // addView below, and a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_ludo_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLudoRankBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The labelled block turns each null lookup into a jump past the return, leaving id set to the
    // ID that failed.
    missingId: {
      id = R.id.iv_rank_no1_avatar;
      CircleImageView ivRankNo1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRankNo1Avatar == null) {
        break missingId;
      }

      id = R.id.iv_rank_no2_avatar;
      CircleImageView ivRankNo2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRankNo2Avatar == null) {
        break missingId;
      }

      id = R.id.iv_rank_no3_avatar;
      CircleImageView ivRankNo3Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRankNo3Avatar == null) {
        break missingId;
      }

      id = R.id.rank_back;
      ImageView rankBack = ViewBindings.findChildViewById(rootView, id);
      if (rankBack == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_rank_title;
      RelativeLayout rlRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlRankTitle == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      // The found view must be a RecyclerView or a subclass of it, or this assignment throws
      // ClassCastException.
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.tv_rank_no1_nick;
      TextView tvRankNo1Nick = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNo1Nick == null) {
        break missingId;
      }

      id = R.id.tv_rank_no2_nick;
      TextView tvRankNo2Nick = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNo2Nick == null) {
        break missingId;
      }

      id = R.id.tv_rank_no3_nick;
      TextView tvRankNo3Nick = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNo3Nick == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityLudoRankBinding((RelativeLayout) rootView, ivRankNo1Avatar,
          ivRankNo2Avatar, ivRankNo3Avatar, rankBack, rlHead, rlRankTitle, rvRank, tvRankNo1Nick,
          tvRankNo2Nick, tvRankNo3Nick);
    }
    // Only the first missing view in lookup order is reported: if both rank_back and
    // tv_rank_no2_nick are missing, the three avatars pass, rank_back fails, and the message names
    // rank_back with a name of the form package:id/rank_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
