/*
 * Binds a layout that shows one owner entry to seven typed children: a CircleImageView avatar, an
 * SVGAImageView, the app's GenderView, two UserLevelView fields, an ImageView and a TextView.
 * inflate creates the tree and passes its root to bind. bind resolves every child by id in field
 * order. The first missing id ends the lookup with a NullPointerException that names it. The root
 * is cast to RelativeLayout only after all seven are found, so the object is built only when every
 * view is present.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.talriro.app.R;
import com.talriro.app.ui.user.view.GenderView;
import com.talriro.app.ui.user.view.UserLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewFamilyOwnerBinding implements ViewBinding {
  /**
   * The exact view passed to bind, which getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ownerAvatar;

  /**
   * ownerCharm and ownerWealth share the UserLevelView type but come from separate ids,
   * owner_charm and owner_wealth. Swapping the ids in the layout would swap the views without any
   * error.
   */
  @NonNull
  public final UserLevelView ownerCharm;

  @NonNull
  public final SVGAImageView ownerFrame;

  /**
   * The app's GenderView type; a child with this id of another class fails with a
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final GenderView ownerGender;

  @NonNull
  public final ImageView ownerNameplate;

  @NonNull
  public final TextView ownerNick;

  @NonNull
  public final UserLevelView ownerWealth;

  private ViewFamilyOwnerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ownerAvatar, @NonNull UserLevelView ownerCharm,
      @NonNull SVGAImageView ownerFrame, @NonNull GenderView ownerGender,
      @NonNull ImageView ownerNameplate, @NonNull TextView ownerNick,
      @NonNull UserLevelView ownerWealth) {
    this.rootView = rootView;
    this.ownerAvatar = ownerAvatar;
    this.ownerCharm = ownerCharm;
    this.ownerFrame = ownerFrame;
    this.ownerGender = ownerGender;
    this.ownerNameplate = ownerNameplate;
    this.ownerNick = ownerNick;
    this.ownerWealth = ownerWealth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilyOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilyOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind expects. Attaching goes
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_family_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilyOwnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run owner_avatar, owner_charm, owner_frame, owner_gender, owner_nameplate,
    // owner_nick, owner_wealth. If owner_frame and owner_nick are both missing, the message names
    // owner_frame, since it comes first.
    missingId: {
      id = R.id.owner_avatar;
      CircleImageView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.owner_charm;
      UserLevelView ownerCharm = ViewBindings.findChildViewById(rootView, id);
      if (ownerCharm == null) {
        break missingId;
      }

      id = R.id.owner_frame;
      SVGAImageView ownerFrame = ViewBindings.findChildViewById(rootView, id);
      if (ownerFrame == null) {
        break missingId;
      }

      id = R.id.owner_gender;
      // findChildViewById is generic, so the cast to GenderView happens at this assignment rather
      // than inside the lookup.
      GenderView ownerGender = ViewBindings.findChildViewById(rootView, id);
      if (ownerGender == null) {
        break missingId;
      }

      id = R.id.owner_nameplate;
      ImageView ownerNameplate = ViewBindings.findChildViewById(rootView, id);
      if (ownerNameplate == null) {
        break missingId;
      }

      id = R.id.owner_nick;
      TextView ownerNick = ViewBindings.findChildViewById(rootView, id);
      if (ownerNick == null) {
        break missingId;
      }

      id = R.id.owner_wealth;
      UserLevelView ownerWealth = ViewBindings.findChildViewById(rootView, id);
      if (ownerWealth == null) {
        break missingId;
      }

      // Throws a ClassCastException if the inflated root is not a RelativeLayout.
      return new ViewFamilyOwnerBinding((RelativeLayout) rootView, ownerAvatar, ownerCharm,
          ownerFrame, ownerGender, ownerNameplate, ownerNick, ownerWealth);
    }
    // id still holds the lookup that returned null, so the resource name identifies the missing
    // owner view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
