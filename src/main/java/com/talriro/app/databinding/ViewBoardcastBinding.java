/*
 * Gives typed access to six child views of one inflated layout, plus its root. The two-argument
 * inflate call is forwarded to the three-argument form, which inflates without attaching,
 * optionally adds the root to the parent, and hands it to bind. bind looks the children up by id
 * in declaration order. It stops at the first one that is absent, so a binding object is never
 * built with a missing view.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewBoardcastBinding implements ViewBinding {
  /**
   * The same view object passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * A RelativeLayout found by id under the root; it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvTimes;

  private ViewBoardcastBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout body, @NonNull TextView content,
      @NonNull ImageView frame, @NonNull ImageView icon, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.content = content;
    this.frame = frame;
    this.icon = icon;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBoardcastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the caller decides where and how the root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBoardcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated layout root. Attaching
    // is done separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_boardcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBoardcastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run avatar, body, content, frame, icon, tv_times. If both body and frame are
    // missing, the exception names body, because it is checked first and the block exits there.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_times;
      // The id resource tv_times maps to the field tvTimes.
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // Throws a ClassCastException if the inflated root is not a RelativeLayout.
      return new ViewBoardcastBinding((RelativeLayout) rootView, avatar, body, content, frame, icon,
          tvTimes);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
