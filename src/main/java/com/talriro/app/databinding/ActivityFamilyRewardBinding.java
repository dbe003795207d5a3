/*
 * Binds the activity_family_reward layout, in the same way as the other bindings here: both
 * inflate overloads hand the inflated root to bind. bind finds twenty-three children by id,
 * checking each in a fixed order, and stores them in final fields through the private constructor.
 * The root must be a ConstraintLayout. Two of the children are NicknameView from this app, and one
 * child, rlExp, is itself a ConstraintLayout nested below the root. A missing id makes bind throw
 * and produces no binding.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.talriro.app.view.NicknameView;

/**
 * Holds only view references; it loads no data and sets no listeners. All filling in and event
 * handling is done by whatever code owns this binding.
 */
public final class ActivityFamilyRewardBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type. Keeping it private stops callers from
   * replacing the root after bind has checked the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView anim;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backBg;

  @NonNull
  public final ImageView box1;

  @NonNull
  public final ImageView box2;

  @NonNull
  public final ImageView box3;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final LinearLayout llExp1;

  @NonNull
  public final LinearLayout llMyCon;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Typed as ConstraintLayout like the root, but it is a separate child found by R.id.rl_exp. It
   * is not the root view itself.
   */
  @NonNull
  public final ConstraintLayout rlExp;

  @NonNull
  public final RecyclerView rvCoin;

  @NonNull
  public final RecyclerView rvTask;

  /**
   * The title1 and title2 fields use the app's own NicknameView class. bind's typed lookups will
   * reject a view of any other class carrying these ids.
   */
  @NonNull
  public final NicknameView title1;

  @NonNull
  public final NicknameView title2;

  @NonNull
  public final TextView tvExp1;

  @NonNull
  public final TextView tvExp2;

  @NonNull
  public final TextView tvExp3;

  @NonNull
  public final TextView tvFreshTip;

  @NonNull
  public final TextView tvMycontribution;

  @NonNull
  public final TextView tvReward1;

  @NonNull
  public final TextView tvReward2;

  @NonNull
  public final TextView tvReward3;

  /**
   * Only bind calls this, after all twenty-three views have been found, so no field is ever null.
   */
  private ActivityFamilyRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView anim, @NonNull ImageView back, @NonNull ImageView backBg,
      @NonNull ImageView box1, @NonNull ImageView box2, @NonNull ImageView box3,
      @NonNull RelativeLayout head, @NonNull LinearLayout llExp1, @NonNull LinearLayout llMyCon,
      @NonNull ProgressBar progressbar, @NonNull ConstraintLayout rlExp,
      @NonNull RecyclerView rvCoin, @NonNull RecyclerView rvTask, @NonNull NicknameView title1,
      @NonNull NicknameView title2, @NonNull TextView tvExp1, @NonNull TextView tvExp2,
      @NonNull TextView tvExp3, @NonNull TextView tvFreshTip, @NonNull TextView tvMycontribution,
      @NonNull TextView tvReward1, @NonNull TextView tvReward2, @NonNull TextView tvReward3) {
    this.rootView = rootView;
    this.anim = anim;
    this.back = back;
    this.backBg = backBg;
    this.box1 = box1;
    this.box2 = box2;
    this.box3 = box3;
    this.head = head;
    this.llExp1 = llExp1;
    this.llMyCon = llMyCon;
    this.progressbar = progressbar;
    this.rlExp = rlExp;
    this.rvCoin = rvCoin;
    this.rvTask = rvTask;
    this.title1 = title1;
    this.title2 = title2;
    this.tvExp1 = tvExp1;
    this.tvExp2 = tvExp2;
    this.tvExp3 = tvExp3;
    this.tvFreshTip = tvFreshTip;
    this.tvMycontribution = tvMycontribution;
    this.tvReward1 = tvReward1;
    this.tvReward2 = tvReward2;
    this.tvReward3 = tvReward3;
  }

  /**
   * Returns the root that bind was given. This is the view to show, or to add to a container if it
   * was inflated unattached.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root is then built without parent
   * layout params and is left unattached.
   */
  @NonNull
  public static ActivityFamilyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachToRoot on purpose: inflate must return the layout's own root so
    // bind can look up children under it. Attaching happens only afterwards, through addView, when
    // the caller asks for it.
    View root = inflater.inflate(R.layout.activity_family_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere, as long as it is a ConstraintLayout and holds every
   * id below. Nothing is cached, so each call does the full lookup again.
   */
  @NonNull
  public static ActivityFamilyRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block lets one shared throw serve all twenty-three checks. A break leaves the
    // block with id set to the id that just failed, and the only other way out is the return at
    // the end.
    missingId: {
      id = R.id.anim;
      SimpleDraweeView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_bg;
      ImageView backBg = ViewBindings.findChildViewById(rootView, id);
      if (backBg == null) {
        break missingId;
      }

      id = R.id.box1;
      ImageView box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box2;
      ImageView box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box3;
      ImageView box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.ll_exp_1;
      LinearLayout llExp1 = ViewBindings.findChildViewById(rootView, id);
      if (llExp1 == null) {
        break missingId;
      }

      id = R.id.ll_my_con;
      LinearLayout llMyCon = ViewBindings.findChildViewById(rootView, id);
      if (llMyCon == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_exp;
      ConstraintLayout rlExp = ViewBindings.findChildViewById(rootView, id);
      if (rlExp == null) {
        break missingId;
      }

      id = R.id.rv_coin;
      RecyclerView rvCoin = ViewBindings.findChildViewById(rootView, id);
      if (rvCoin == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.title1;
      NicknameView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      NicknameView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv_exp1;
      TextView tvExp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp1 == null) {
        break missingId;
      }

      id = R.id.tv_exp2;
      TextView tvExp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp2 == null) {
        break missingId;
      }

      id = R.id.tv_exp3;
      TextView tvExp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp3 == null) {
        break missingId;
      }

      id = R.id.tv_fresh_tip;
      TextView tvFreshTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFreshTip == null) {
        break missingId;
      }

      id = R.id.tv_mycontribution;
      TextView tvMycontribution = ViewBindings.findChildViewById(rootView, id);
      if (tvMycontribution == null) {
        break missingId;
      }

      id = R.id.tv_reward1;
      TextView tvReward1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReward1 == null) {
        break missingId;
      }

      id = R.id.tv_reward2;
      TextView tvReward2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReward2 == null) {
        break missingId;
      }

      id = R.id.tv_reward3;
      TextView tvReward3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReward3 == null) {
        break missingId;
      }

      // Builds the binding only once every lookup has passed. The root cast is checked here, so a
      // root of another class throws ClassCastException rather than the missing-view error.
      return new ActivityFamilyRewardBinding((ConstraintLayout) rootView, anim, back, backBg, box1,
          box2, box3, head, llExp1, llMyCon, progressbar, rlExp, rvCoin, rvTask, title1, title2,
          tvExp1, tvExp2, tvExp3, tvFreshTip, tvMycontribution, tvReward1, tvReward2, tvReward3);
    }
    // The full resource name makes the failure readable. For example, if anim through box2 are
    // found but box3 is missing, id holds R.id.box3 and the message reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
