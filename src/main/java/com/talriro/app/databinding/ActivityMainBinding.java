/*
 * Binds the activity_main layout, a RelativeLayout root with three required children: splash,
 * splash_img and splash_skip. inflate builds the tree and passes it to bind, which finds the
 * children by ID in that order and calls the private constructor only when all three exist. A
 * missing one ends binding with a NullPointerException that names it.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout splash;

  @NonNull
  public final ImageView splashImg;

  @NonNull
  public final TextView splashSkip;

  /**
   * Private; only bind calls it, after all three lookups succeed.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout splash,
      @NonNull ImageView splashImg, @NonNull TextView splashSkip) {
    this.rootView = rootView;
    this.splash = splash;
    this.splashImg = splashImg;
    this.splashSkip = splashSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params; attaching is done by the addView below, which
    // throws NullPointerException when the flag is true and parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A null lookup jumps past the return to the error path with id still set to the failed ID.
    missingId: {
      id = R.id.splash;
      RelativeLayout splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.splash_img;
      ImageView splashImg = ViewBindings.findChildViewById(rootView, id);
      if (splashImg == null) {
        break missingId;
      }

      id = R.id.splash_skip;
      TextView splashSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashSkip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, splash, splashImg, splashSkip);
    }
    // For example, with splash_img missing, splash passes, splash_skip is never looked up, and the
    // message names splash_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
