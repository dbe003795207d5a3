/*
 * Binds the activity_login_password layout: inflate turns it into views and hands the root to
 * bind, which finds four required children by ID in the order back, set_password, tv_id, tv_pass.
 * Only then does bind call the private constructor. A missing view stops binding with an exception
 * that names it, so any instance that is returned holds four non-null widgets plus the
 * RelativeLayout root that getRoot returns.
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

public final class ActivityLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView setPassword;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPass;

  /**
   * Reached only from bind after all four lookups have succeeded, which is what keeps the fields
   * non-null.
   */
  private ActivityLoginPasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView setPassword, @NonNull TextView tvId, @NonNull TextView tvPass) {
    this.rootView = rootView;
    this.back = back;
    this.setPassword = setPassword;
    this.tvId = tvId;
    this.tvPass = tvPass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the explicit
    // addView so the root is added at most once. A true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.set_password;
      TextView setPassword = ViewBindings.findChildViewById(rootView, id);
      if (setPassword == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      // If the inflated root is not a RelativeLayout, this cast fails with ClassCastException
      // rather than the missing-view message.
      return new ActivityLoginPasswordBinding((RelativeLayout) rootView, back, setPassword, tvId,
          tvPass);
    }
    // id holds the first lookup that came back null: with tv_id absent, back and set_password
    // pass, the tv_pass lookup is skipped, and the message names tv_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
