/*
 * Binds the three required children of the fragment_home_ludo layout, a LinearLayout root holding
 * one image view and two text views, to final fields. inflate creates the tree and delegates to
 * bind, which looks up each child by id and throws if any is absent.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class FragmentHomeLudoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLudoLogo;

  @NonNull
  public final TextView tvLudoCoins;

  @NonNull
  public final TextView tvLudoName;

  private FragmentHomeLudoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLudoLogo,
      @NonNull TextView tvLudoCoins, @NonNull TextView tvLudoName) {
    this.rootView = rootView;
    this.ivLudoLogo = ivLudoLogo;
    this.tvLudoCoins = tvLudoCoins;
    this.tvLudoName = tvLudoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLudoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLudoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_ludo, parent, false);
    // When true, parent must be non-null; adding here rather than during inflation lets bind
    // receive the layout root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLudoBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // If iv_ludo_logo is found but tv_ludo_coins is not, id still holds R.id.tv_ludo_coins at the
    // break, so the message names that view and tv_ludo_name is never looked up.
    missingId: {
      id = R.id.iv_ludo_logo;
      ImageView ivLudoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLudoLogo == null) {
        break missingId;
      }

      id = R.id.tv_ludo_coins;
      TextView tvLudoCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvLudoCoins == null) {
        break missingId;
      }

      id = R.id.tv_ludo_name;
      TextView tvLudoName = ViewBindings.findChildViewById(rootView, id);
      if (tvLudoName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHomeLudoBinding((LinearLayout) rootView, ivLudoLogo, tvLudoCoins,
          tvLudoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
