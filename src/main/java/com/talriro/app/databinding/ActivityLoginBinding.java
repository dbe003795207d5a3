/*
 * Wraps the activity_login layout: the inflate methods build its view tree and pass it to bind,
 * which looks up seven required child views by ID in a fixed order and only then calls the private
 * constructor. A binding therefore exists only when every one of those views was found. Callers go
 * through inflate or bind, then use getRoot for the whole screen and the public final fields for
 * single widgets. The fields are set once, so a binding keeps pointing at the same view objects
 * for its whole life.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPolicy;

  @NonNull
  public final TextView btnService;

  @NonNull
  public final CheckBox checkboxAgreement;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final LinearLayout llTerm;

  @NonNull
  public final RelativeLayout phoneLogin;

  @NonNull
  public final RelativeLayout rlIdLogin;

  /**
   * Private, so bind is its only caller and each argument has already passed its null check.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnPolicy,
      @NonNull TextView btnService, @NonNull CheckBox checkboxAgreement,
      @NonNull ImageView ivLoginLogo, @NonNull LinearLayout llTerm,
      @NonNull RelativeLayout phoneLogin, @NonNull RelativeLayout rlIdLogin) {
    this.rootView = rootView;
    this.btnPolicy = btnPolicy;
    this.btnService = btnService;
    this.checkboxAgreement = checkboxAgreement;
    this.ivLoginLogo = ivLoginLogo;
    this.llTerm = llTerm;
    this.phoneLogin = phoneLogin;
    this.rlIdLogin = rlIdLogin;
  }

  /**
   * Returns the very view that was passed to bind, cast to RelativeLayout, not a copy; the
   * narrowed return type spares callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * not attached anywhere, so the caller decides where it goes.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater while passing false lets it build the root's layout params
    // from that parent without adding the root; attaching happens only through the explicit
    // addView below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below, with id still
    // holding the ID that failed; the return inside runs only when all seven views were found.
    missingId: {
      id = R.id.btn_policy;
      TextView btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.btn_service;
      TextView btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.checkbox_agreement;
      CheckBox checkboxAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgreement == null) {
        break missingId;
      }

      id = R.id.iv_login_logo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.ll_term;
      LinearLayout llTerm = ViewBindings.findChildViewById(rootView, id);
      if (llTerm == null) {
        break missingId;
      }

      id = R.id.phone_login;
      RelativeLayout phoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (phoneLogin == null) {
        break missingId;
      }

      id = R.id.rl_id_login;
      RelativeLayout rlIdLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlIdLogin == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-view exception, if the layout's root is not a
      // RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnPolicy, btnService,
          checkboxAgreement, ivLoginLogo, llTerm, phoneLogin, rlIdLogin);
    }
    // For example, if btn_service is absent, btn_policy passes, id is left at R.id.btn_service,
    // the later lookups are never tried, and the message ends with a name of the form
    // package:id/btn_service.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
