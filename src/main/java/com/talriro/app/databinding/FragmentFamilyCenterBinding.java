/*
 * Holds typed references to the views of the fragment_family_center layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass the result to bind. bind
 * looks up thirteen child views by id and hands them to the private constructor, so no instance
 * exists unless every view is present. If a child is absent, bind throws instead of returning a
 * partial binding.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.talriro.app.R;
import com.talriro.app.view.NicknameView;

public final class FragmentFamilyCenterBinding implements ViewBinding {
  /**
   * The view that bind received; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hasVip;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView imgAdmin;

  @NonNull
  public final ImageView imgBadge;

  @NonNull
  public final ImageView imgFrame;

  @NonNull
  public final ImageView imgMember;

  @NonNull
  public final ImageView imgNameplate;

  @NonNull
  public final RelativeLayout rlFoot;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final SVGAImageView svgaIcon;

  @NonNull
  public final NicknameView title;

  @NonNull
  public final NicknameView tvAdmin;

  @NonNull
  public final NicknameView tvMembers;

  /**
   * Private, so bind is the only caller; the arguments are stored unchecked because bind has
   * already rejected every null.
   */
  private FragmentFamilyCenterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hasVip,
      @NonNull ImageView head, @NonNull ImageView imgAdmin, @NonNull ImageView imgBadge,
      @NonNull ImageView imgFrame, @NonNull ImageView imgMember, @NonNull ImageView imgNameplate,
      @NonNull RelativeLayout rlFoot, @NonNull RelativeLayout rlHead,
      @NonNull SVGAImageView svgaIcon, @NonNull NicknameView title, @NonNull NicknameView tvAdmin,
      @NonNull NicknameView tvMembers) {
    this.rootView = rootView;
    this.hasVip = hasVip;
    this.head = head;
    this.imgAdmin = imgAdmin;
    this.imgBadge = imgBadge;
    this.imgFrame = imgFrame;
    this.imgMember = imgMember;
    this.imgNameplate = imgNameplate;
    this.rlFoot = rlFoot;
    this.rlHead = rlHead;
    this.svgaIcon = svgaIcon;
    this.title = title;
    this.tvAdmin = tvAdmin;
    this.tvMembers = tvMembers;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent then only
    // supplies layout params, and attaching by hand below keeps the returned view as the layout
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_family_center, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree; rootView must be the layout's RelativeLayout root, or the cast
   * in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentFamilyCenterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so only one missing view is
      // ever reported; with has_vip found and head absent, the block exits with id equal to
      // R.id.head.
      id = R.id.has_vip;
      ImageView hasVip = ViewBindings.findChildViewById(rootView, id);
      if (hasVip == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.img_admin;
      ImageView imgAdmin = ViewBindings.findChildViewById(rootView, id);
      if (imgAdmin == null) {
        break missingId;
      }

      id = R.id.img_badge;
      ImageView imgBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgBadge == null) {
        break missingId;
      }

      id = R.id.img_frame;
      ImageView imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.img_member;
      ImageView imgMember = ViewBindings.findChildViewById(rootView, id);
      if (imgMember == null) {
        break missingId;
      }

      id = R.id.img_nameplate;
      ImageView imgNameplate = ViewBindings.findChildViewById(rootView, id);
      if (imgNameplate == null) {
        break missingId;
      }

      id = R.id.rl_foot;
      RelativeLayout rlFoot = ViewBindings.findChildViewById(rootView, id);
      if (rlFoot == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.svga_icon;
      SVGAImageView svgaIcon = ViewBindings.findChildViewById(rootView, id);
      if (svgaIcon == null) {
        break missingId;
      }

      id = R.id.title;
      NicknameView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_admin;
      NicknameView tvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tv_members;
      NicknameView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new FragmentFamilyCenterBinding((RelativeLayout) rootView, hasVip, head, imgAdmin,
          imgBadge, imgFrame, imgMember, imgNameplate, rlFoot, rlHead, svgaIcon, title, tvAdmin,
          tvMembers);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, such as one
    // ending in id/head, so the message shows the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field, which the @NonNull field
    // annotations rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
