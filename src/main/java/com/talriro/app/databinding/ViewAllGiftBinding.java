/*
 * Inflates or wraps one layout and keeps direct references to three of its child views, so callers
 * read fields instead of repeating id lookups. Both inflate overloads end in bind. bind checks
 * each required child in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. It then casts the root to RelativeLayout, so a binding only exists when every field
 * is non-null.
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

public final class ViewAllGiftBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and is the same object handed to bind, not a copy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nick;

  private ViewAllGiftBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
      @NonNull ImageView icon, @NonNull TextView nick) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.nick = nick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. parent only supplies layout params, and the view is
    // added by hand below. With attachToParent true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_all_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nick;
      TextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      // Assumes the layout's root element is a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ViewAllGiftBinding((RelativeLayout) rootView, avatar, icon, nick);
    }
    // Reached only through a break, so id holds the lookup that returned null. For example, with
    // avatar and icon present and nick absent, the message names the nick resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
