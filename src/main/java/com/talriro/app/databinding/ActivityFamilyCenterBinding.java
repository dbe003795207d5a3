/*
 * Gives typed access to sixteen views of the activity_family_center layout, each located once when
 * the binding is built. Both inflate overloads create the view tree and hand its root to bind.
 * bind looks up each required child by id in field order and passes them to the private
 * constructor only if every lookup succeeds; otherwise it throws, naming the first absent id.
 * Callers then read the public final fields or getRoot, so no later findViewById calls are needed
 * and no field can hold null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talriro.app.R;

public final class ActivityFamilyCenterBinding implements ViewBinding {
  /**
   * Same View that bind received, stored typed as RelativeLayout so getRoot can return it without
   * a cast by callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout create;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView levIcon;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final LinearLayout llExp;

  @NonNull
  public final TextView nextLevel;

  @NonNull
  public final TextView nowExp;

  @NonNull
  public final TextView nowLevel;

  /**
   * pager is a ViewPager2 and tab below is a Material TabLayout; this class does not link the two,
   * it only finds them.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView reward;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ImageView task;

  @NonNull
  public final ImageView what;

  private ActivityFamilyCenterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout create, @NonNull ImageView imgBg, @NonNull ImageView levIcon,
      @NonNull TextView levelText, @NonNull LinearLayout llExp, @NonNull TextView nextLevel,
      @NonNull TextView nowExp, @NonNull TextView nowLevel, @NonNull ViewPager2 pager,
      @NonNull ProgressBar progressbar, @NonNull TextView rank, @NonNull ImageView reward,
      @NonNull TabLayout tab, @NonNull ImageView task, @NonNull ImageView what) {
    this.rootView = rootView;
    this.back = back;
    this.create = create;
    this.imgBg = imgBg;
    this.levIcon = levIcon;
    this.levelText = levelText;
    this.llExp = llExp;
    this.nextLevel = nextLevel;
    this.nowExp = nowExp;
    this.nowLevel = nowLevel;
    this.pager = pager;
    this.progressbar = progressbar;
    this.rank = rank;
    this.reward = reward;
    this.tab = tab;
    this.task = task;
    this.what = what;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the returned root carries no LayoutParams
   * from a parent.
   */
  @NonNull
  public static ActivityFamilyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies LayoutParams
    // and the returned View is the layout's own root rather than parent, which is what bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_family_center, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: each failed lookup breaks out with id still set to the id that failed, so
    // the code after the block knows what to report, and lookups after the first missing view are
    // skipped.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when nothing under rootView carries the id; the result is
      // cast to the declared type on assignment, so a view of another class throws
      // ClassCastException instead of taking the break.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.create;
      RelativeLayout create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.lev_icon;
      ImageView levIcon = ViewBindings.findChildViewById(rootView, id);
      if (levIcon == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.ll_exp;
      LinearLayout llExp = ViewBindings.findChildViewById(rootView, id);
      if (llExp == null) {
        break missingId;
      }

      id = R.id.next_level;
      TextView nextLevel = ViewBindings.findChildViewById(rootView, id);
      if (nextLevel == null) {
        break missingId;
      }

      id = R.id.now_exp;
      TextView nowExp = ViewBindings.findChildViewById(rootView, id);
      if (nowExp == null) {
        break missingId;
      }

      id = R.id.now_level;
      TextView nowLevel = ViewBindings.findChildViewById(rootView, id);
      if (nowLevel == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.reward;
      ImageView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.task;
      ImageView task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      id = R.id.what;
      ImageView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast also requires the layout's root
      // to be a RelativeLayout, or it throws ClassCastException after the lookups.
      return new ActivityFamilyCenterBinding((RelativeLayout) rootView, back, create, imgBg,
          levIcon, levelText, llExp, nextLevel, nowExp, nowLevel, pager, progressbar, rank, reward,
          tab, task, what);
    }
    // Reached only through a break. Turns the id into its full resource name for the message, for
    // example "com.talriro.app:id/pager" when pager was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent required view surfaces as this NullPointerException, never as a null return,
    // which is why bind can be marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
