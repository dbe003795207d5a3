/*
 * Binds one layout's root to six typed child views: three text views, the app's UserLevelView, and
 * a ProgressBar. The view is created either by inflating with an optional parent or by wrapping an
 * existing view tree through bind. bind checks the children one at a time and aborts on the first
 * missing id. After construction the fields are final and keep pointing at the views found at bind
 * time.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;
import com.talriro.app.ui.user.view.UserLevelView;

public final class ViewCpLevelBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view bind was called with.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView levelText;

  /**
   * Declared as the app's own view type. bind only accepts a child with this id if it can be
   * assigned to that type.
   */
  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final TextView nextLevel;

  @NonNull
  public final TextView nowExp;

  @NonNull
  public final TextView nowLevel;

  @NonNull
  public final ProgressBar progressbar;

  private ViewCpLevelBinding(@NonNull RelativeLayout rootView, @NonNull TextView levelText,
      @NonNull UserLevelView levelView, @NonNull TextView nextLevel, @NonNull TextView nowExp,
      @NonNull TextView nowLevel, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.levelView = levelView;
    this.nextLevel = nextLevel;
    this.nowExp = nowExp;
    this.nowLevel = nowLevel;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCpLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCpLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching happens below through addView. A
    // null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_cp_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCpLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Six lookups run in field order from level_text to progressbar. A missing now_exp with a
    // present level_text, level_view and next_level ends the block at the fourth check.
    missingId: {
      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.level_view;
      // findChildViewById is generic, so the result is cast at this assignment. A view with this
      // id of another type throws a ClassCastException here, not the missing-view exception.
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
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

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which fails with a ClassCastException if the layout's
      // top element is anything else.
      return new ViewCpLevelBinding((RelativeLayout) rootView, levelText, levelView, nextLevel,
          nowExp, nowLevel, progressbar);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
