/*
 * Gives typed access to the layout_disk_avatar views, an ImageView and three TextViews under a
 * RelativeLayout root. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an existing root to bind; both paths run the same four ID lookups in a fixed order. An
 * instance is built only when all four are found, and since its fields are final it keeps those
 * same views for its whole life.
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

public final class LayoutDiskAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShape;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMe;

  private LayoutDiskAvatarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivShape,
      @NonNull TextView tvCoins, @NonNull TextView tvDay, @NonNull TextView tvMe) {
    this.rootView = rootView;
    this.ivShape = ivShape;
    this.tvCoins = tvCoins;
    this.tvDay = tvDay;
    this.tvMe = tvMe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiskAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiskAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only lends its layout params to the root at this point; the root joins
    // it through addView only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_disk_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiskAvatarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_shape;
      ImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_day;
      // Lookups go in field order, so if both tv_day and tv_me were absent, the exception would
      // name tv_day, the first one tried.
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_me;
      TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      // Casting assumes the layout root is a RelativeLayout, matching the type getRoot returns.
      return new LayoutDiskAvatarBinding((RelativeLayout) rootView, ivShape, tvCoins, tvDay, tvMe);
    }
    // Gives the full resource name for the exception message, for example
    // "com.talriro.app:id/tv_me".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
