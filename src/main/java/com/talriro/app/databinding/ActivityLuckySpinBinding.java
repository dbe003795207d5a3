/*
 * Binds the activity_lucky_spin layout, whose root is a ConstraintLayout, to 23 typed public
 * fields. Both inflate overloads end in bind, which looks up each required child by ID one after
 * another and stops at the first one that is absent, throwing an exception that names it. Only
 * when all 23 are found does bind call the private constructor, so a returned binding has no null
 * field. Next to standard widgets, the spin field is typed as the app's LuckyWheelView, so the
 * view with ID spin must be of that class for binding to succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;
import com.talriro.app.view.luckyWheel.LuckyWheelView;

/**
 * Holds references only: this class sets no text, listeners or progress on any of the views it
 * finds.
 */
public final class ActivityLuckySpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnFree;

  @NonNull
  public final LinearLayout btnPlay1;

  @NonNull
  public final LinearLayout btnPlay10;

  @NonNull
  public final LinearLayout btnPlay5;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView modeFree;

  @NonNull
  public final TextView modePay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView rank;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final ImageView rewardWhat;

  @NonNull
  public final RelativeLayout rlExp;

  @NonNull
  public final RelativeLayout rlFree;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final TextView rule;

  /**
   * The only field of an app-defined view class; if the view with ID spin is of another class,
   * binding fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final LuckyWheelView spin;

  @NonNull
  public final TextView task;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice10;

  @NonNull
  public final TextView tvPrice5;

  /**
   * Parameters follow the field order, and bind passes the views in that same order, so adding or
   * removing a view means changing the field, this parameter list, the assignments and the bind
   * call together.
   */
  private ActivityLuckySpinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnFree, @NonNull LinearLayout btnPlay1, @NonNull LinearLayout btnPlay10,
      @NonNull LinearLayout btnPlay5, @NonNull ImageView close, @NonNull TextView modeFree,
      @NonNull TextView modePay, @NonNull ProgressBar progress, @NonNull ImageView rank,
      @NonNull ImageView rewardIcon, @NonNull ImageView rewardWhat, @NonNull RelativeLayout rlExp,
      @NonNull RelativeLayout rlFree, @NonNull RelativeLayout rlPay, @NonNull TextView rule,
      @NonNull LuckyWheelView spin, @NonNull TextView task, @NonNull TextView tvCoins,
      @NonNull TextView tvExp, @NonNull TextView tvFree, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice10, @NonNull TextView tvPrice5) {
    this.rootView = rootView;
    this.btnFree = btnFree;
    this.btnPlay1 = btnPlay1;
    this.btnPlay10 = btnPlay10;
    this.btnPlay5 = btnPlay5;
    this.close = close;
    this.modeFree = modeFree;
    this.modePay = modePay;
    this.progress = progress;
    this.rank = rank;
    this.rewardIcon = rewardIcon;
    this.rewardWhat = rewardWhat;
    this.rlExp = rlExp;
    this.rlFree = rlFree;
    this.rlPay = rlPay;
    this.rule = rule;
    this.spin = spin;
    this.task = task;
    this.tvCoins = tvCoins;
    this.tvExp = tvExp;
    this.tvFree = tvFree;
    this.tvPrice1 = tvPrice1;
    this.tvPrice10 = tvPrice10;
    this.tvPrice5 = tvPrice5;
  }

  /**
   * Returns the ConstraintLayout passed to bind; the return type is narrowed from View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root has no parent layout params and stays
   * detached until the caller places it.
   */
  @NonNull
  public static ActivityLuckySpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from it without
    // attaching; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_lucky_spin, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException before
    // bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckySpinBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Each of the 23 lookups that comes back null breaks to the code after this block, skipping
    // every later lookup and the return.
    missingId: {
      id = R.id.btn_free;
      LinearLayout btnFree = ViewBindings.findChildViewById(rootView, id);
      if (btnFree == null) {
        break missingId;
      }

      id = R.id.btn_play1;
      LinearLayout btnPlay1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay1 == null) {
        break missingId;
      }

      id = R.id.btn_play10;
      LinearLayout btnPlay10 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay10 == null) {
        break missingId;
      }

      id = R.id.btn_play5;
      LinearLayout btnPlay5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay5 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.mode_free;
      TextView modeFree = ViewBindings.findChildViewById(rootView, id);
      if (modeFree == null) {
        break missingId;
      }

      id = R.id.mode_pay;
      TextView modePay = ViewBindings.findChildViewById(rootView, id);
      if (modePay == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rank;
      ImageView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.reward_what;
      ImageView rewardWhat = ViewBindings.findChildViewById(rootView, id);
      if (rewardWhat == null) {
        break missingId;
      }

      id = R.id.rl_exp;
      RelativeLayout rlExp = ViewBindings.findChildViewById(rootView, id);
      if (rlExp == null) {
        break missingId;
      }

      id = R.id.rl_free;
      RelativeLayout rlFree = ViewBindings.findChildViewById(rootView, id);
      if (rlFree == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.spin;
      // findChildViewById is generic, so the found view is cast to LuckyWheelView on this
      // assignment; a view of another class here throws ClassCastException.
      LuckyWheelView spin = ViewBindings.findChildViewById(rootView, id);
      if (spin == null) {
        break missingId;
      }

      id = R.id.task;
      TextView task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_price1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_price10;
      TextView tvPrice10 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice10 == null) {
        break missingId;
      }

      id = R.id.tv_price5;
      TextView tvPrice5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice5 == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new ActivityLuckySpinBinding((ConstraintLayout) rootView, btnFree, btnPlay1, btnPlay10,
          btnPlay5, close, modeFree, modePay, progress, rank, rewardIcon, rewardWhat, rlExp,
          rlFree, rlPay, rule, spin, task, tvCoins, tvExp, tvFree, tvPrice1, tvPrice10, tvPrice5);
    }
    // Only the first missing view is reported: if both rank and spin are absent, rank is looked up
    // first, so id holds R.id.rank and the message names rank; spin is never checked. If tv_price5
    // alone is missing, 22 lookups pass and the message names tv_price5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
