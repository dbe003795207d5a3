/*
 * Binds the layout_wheel_fortune layout: a FrameLayout root holding a DiskLayout and four
 * ImageViews, all exposed as final fields. Both inflate overloads funnel into bind, which checks
 * the five IDs in the order discLayout, view_action_join, view_action_running, view_light1,
 * view_light2 and throws on the first absent one. A returned binding therefore references all five
 * children of one inflated tree.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;
import com.talriro.app.view.luckyWheel.DiskLayout;

public final class LayoutWheelFortuneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as DiskLayout, so the view with ID discLayout must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final DiskLayout discLayout;

  @NonNull
  public final ImageView viewActionJoin;

  @NonNull
  public final ImageView viewActionRunning;

  @NonNull
  public final ImageView viewLight1;

  @NonNull
  public final ImageView viewLight2;

  private LayoutWheelFortuneBinding(@NonNull FrameLayout rootView, @NonNull DiskLayout discLayout,
      @NonNull ImageView viewActionJoin, @NonNull ImageView viewActionRunning,
      @NonNull ImageView viewLight1, @NonNull ImageView viewLight2) {
    this.rootView = rootView;
    this.discLayout = discLayout;
    this.viewActionJoin = viewActionJoin;
    this.viewActionRunning = viewActionRunning;
    this.viewLight1 = viewLight1;
    this.viewLight2 = viewLight2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWheelFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created detached, and the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWheelFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects; attaching
    // then happens through addView.
    View root = inflater.inflate(R.layout.layout_wheel_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWheelFortuneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.discLayout;
      DiskLayout discLayout = ViewBindings.findChildViewById(rootView, id);
      if (discLayout == null) {
        break missingId;
      }

      id = R.id.view_action_join;
      ImageView viewActionJoin = ViewBindings.findChildViewById(rootView, id);
      if (viewActionJoin == null) {
        break missingId;
      }

      id = R.id.view_action_running;
      ImageView viewActionRunning = ViewBindings.findChildViewById(rootView, id);
      if (viewActionRunning == null) {
        break missingId;
      }

      // If view_light1 is missing, discLayout and both action views have already been found, yet
      // the exception names only view_light1.
      id = R.id.view_light1;
      ImageView viewLight1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLight1 == null) {
        break missingId;
      }

      id = R.id.view_light2;
      ImageView viewLight2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLight2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, the type getRoot declares.
      return new LayoutWheelFortuneBinding((FrameLayout) rootView, discLayout, viewActionJoin,
          viewActionRunning, viewLight1, viewLight2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
