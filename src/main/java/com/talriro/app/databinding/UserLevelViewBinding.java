/*
 * Binds the user_level_view layout, a RelativeLayout root with a TextView level and an ImageView
 * levelBg, into an object whose final fields hold those views. Inflation feeds into bind, which
 * looks up level first, then level_bg, and throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class UserLevelViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView level;

  @NonNull
  public final ImageView levelBg;

  private UserLevelViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView level,
      @NonNull ImageView levelBg) {
    this.rootView = rootView;
    this.level = level;
    this.levelBg = levelBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLevelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLevelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the returned View is the layout root that bind casts;
    // attaching, if requested, happens through addView.
    View root = inflater.inflate(R.layout.user_level_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLevelViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_bg;
      ImageView levelBg = ViewBindings.findChildViewById(rootView, id);
      if (levelBg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; both children were found non-null by this
      // point.
      return new UserLevelViewBinding((RelativeLayout) rootView, level, levelBg);
    }
    // Runs only after a break, with id naming the lookup that failed, for example level_bg when
    // level was found but level_bg was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
