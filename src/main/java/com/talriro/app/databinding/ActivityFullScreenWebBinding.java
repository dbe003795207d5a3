/*
 * Binds the activity_full_screen_web layout: inflate hands its root to bind, which finds four
 * children by id under a ConstraintLayout root and stores them in final fields. If any of the four
 * is missing, bind throws instead of returning.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

/**
 * The view references are fixed once built. Anything this layout hosts beyond these four views is
 * handled by the calling code.
 */
public final class ActivityFullScreenWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llWeb;

  @NonNull
  public final RelativeLayout quit;

  /**
   * Reached only from bind, so all four child fields are non-null.
   */
  private ActivityFullScreenWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llWeb, @NonNull RelativeLayout quit) {
    this.rootView = rootView;
    this.icon = icon;
    this.llLoading = llLoading;
    this.llWeb = llWeb;
    this.quit = quit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back for bind. The parent,
    // when given, only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.activity_full_screen_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks icon, ll_loading, ll_web and quit in that order. Each found view is cast to its
   * declared type, and the root is cast to ConstraintLayout before construction.
   */
  @NonNull
  public static ActivityFullScreenWebBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_web;
      LinearLayout llWeb = ViewBindings.findChildViewById(rootView, id);
      if (llWeb == null) {
        break missingId;
      }

      id = R.id.quit;
      RelativeLayout quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      return new ActivityFullScreenWebBinding((ConstraintLayout) rootView, icon, llLoading, llWeb,
          quit);
    }
    // For example, if icon and ll_loading exist but ll_web does not, id still holds R.id.ll_web,
    // and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
