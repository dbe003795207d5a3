/*
 * Binds the room_bottom_view layout, exposing nine child views of its RelativeLayout root: a
 * nested RelativeLayout, one TextView and seven ImageViews. Callers either inflate it, optionally
 * into a parent, or bind a root inflated elsewhere. Every path ends in bind, which looks up the
 * nine IDs in declaration order and only then calls the private constructor. The binding holds no
 * other state, just final references into one inflated view tree.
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

public final class RoomBottomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * llUpmic is a RelativeLayout child found by ID, distinct from the RelativeLayout root returned
   * by getRoot.
   */
  @NonNull
  public final RelativeLayout llUpmic;

  /**
   * menuEdit is the only TextView among the menu fields; the element with ID menu_edit must be a
   * TextView or a subclass, while the other menu IDs must be ImageViews.
   */
  @NonNull
  public final TextView menuEdit;

  @NonNull
  public final ImageView menuEmoji;

  @NonNull
  public final ImageView menuMic;

  @NonNull
  public final ImageView menuMore;

  @NonNull
  public final ImageView menuMsg;

  @NonNull
  public final ImageView menuSendGift;

  @NonNull
  public final ImageView menuSendmsg;

  @NonNull
  public final ImageView menuVol;

  private RoomBottomViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llUpmic,
      @NonNull TextView menuEdit, @NonNull ImageView menuEmoji, @NonNull ImageView menuMic,
      @NonNull ImageView menuMore, @NonNull ImageView menuMsg, @NonNull ImageView menuSendGift,
      @NonNull ImageView menuSendmsg, @NonNull ImageView menuVol) {
    this.rootView = rootView;
    this.llUpmic = llUpmic;
    this.menuEdit = menuEdit;
    this.menuEmoji = menuEmoji;
    this.menuMic = menuMic;
    this.menuMore = menuMore;
    this.menuMsg = menuMsg;
    this.menuSendGift = menuSendGift;
    this.menuSendmsg = menuSendmsg;
    this.menuVol = menuVol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned View as the layout root; attaching is left to
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.room_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBottomViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_upmic;
      RelativeLayout llUpmic = ViewBindings.findChildViewById(rootView, id);
      if (llUpmic == null) {
        break missingId;
      }

      id = R.id.menu_edit;
      TextView menuEdit = ViewBindings.findChildViewById(rootView, id);
      if (menuEdit == null) {
        break missingId;
      }

      id = R.id.menu_emoji;
      ImageView menuEmoji = ViewBindings.findChildViewById(rootView, id);
      if (menuEmoji == null) {
        break missingId;
      }

      id = R.id.menu_mic;
      ImageView menuMic = ViewBindings.findChildViewById(rootView, id);
      if (menuMic == null) {
        break missingId;
      }

      id = R.id.menu_more;
      ImageView menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.menu_msg;
      ImageView menuMsg = ViewBindings.findChildViewById(rootView, id);
      if (menuMsg == null) {
        break missingId;
      }

      // Each lookup reuses id, so when menu_send_gift is missing the throw reads id as
      // menu_send_gift even though six earlier lookups passed.
      id = R.id.menu_send_gift;
      ImageView menuSendGift = ViewBindings.findChildViewById(rootView, id);
      if (menuSendGift == null) {
        break missingId;
      }

      id = R.id.menu_sendmsg;
      ImageView menuSendmsg = ViewBindings.findChildViewById(rootView, id);
      if (menuSendmsg == null) {
        break missingId;
      }

      id = R.id.menu_vol;
      ImageView menuVol = ViewBindings.findChildViewById(rootView, id);
      if (menuVol == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views; the cast requires a RelativeLayout
      // root.
      return new RoomBottomViewBinding((RelativeLayout) rootView, llUpmic, menuEdit, menuEmoji,
          menuMic, menuMore, menuMsg, menuSendGift, menuSendmsg, menuVol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
