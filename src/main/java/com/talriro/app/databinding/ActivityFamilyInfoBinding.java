/*
 * Binds the activity_family_info layout, whose root is a ConstraintLayout, to fifteen typed views,
 * including a ViewPager2 and an SVGAImageView from the svgaplayer library. inflate creates the
 * tree and hands its root to bind. bind looks up each child by id in field order and builds the
 * object only after all fifteen are found, through the private constructor that just stores them.
 * A missing id ends bind with an exception, so code holding a binding can read every field without
 * null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.opensource.svgaplayer.SVGAImageView;
import com.talriro.app.R;

public final class ActivityFamilyInfoBinding implements ViewBinding {
  /**
   * Same View that bind received, kept typed as ConstraintLayout so getRoot can return it without
   * a cast by callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView bio;

  @NonNull
  public final ImageView center;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView familyAvatar;

  @NonNull
  public final TextView familyNick;

  @NonNull
  public final TextView familyTag;

  @NonNull
  public final TextView homePage;

  @NonNull
  public final RelativeLayout ownerView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView quit;

  @NonNull
  public final TextView rooms;

  @NonNull
  public final TextView stars;

  /**
   * svgaIcon's type comes from the com.opensource.svgaplayer library; the view under svga_icon
   * must be that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final SVGAImageView svgaIcon;

  private ActivityFamilyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bgImg, @NonNull TextView bio, @NonNull ImageView center,
      @NonNull ImageView edit, @NonNull ImageView familyAvatar, @NonNull TextView familyNick,
      @NonNull TextView familyTag, @NonNull TextView homePage, @NonNull RelativeLayout ownerView,
      @NonNull ViewPager2 pager, @NonNull ImageView quit, @NonNull TextView rooms,
      @NonNull TextView stars, @NonNull SVGAImageView svgaIcon) {
    this.rootView = rootView;
    this.back = back;
    this.bgImg = bgImg;
    this.bio = bio;
    this.center = center;
    this.edit = edit;
    this.familyAvatar = familyAvatar;
    this.familyNick = familyNick;
    this.familyTag = familyTag;
    this.homePage = homePage;
    this.ownerView = ownerView;
    this.pager = pager;
    this.quit = quit;
    this.rooms = rooms;
    this.stars = stars;
    this.svgaIcon = svgaIcon;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; the value is always the root given
   * to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's ConstraintLayout and not parent; attaching
    // happens in the next step if requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_family_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup breaks out with id left at that view's id, so only the first absent
    // view in field order is reported even if several are missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.center;
      ImageView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.family_avatar;
      ImageView familyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatar == null) {
        break missingId;
      }

      id = R.id.family_nick;
      TextView familyNick = ViewBindings.findChildViewById(rootView, id);
      if (familyNick == null) {
        break missingId;
      }

      id = R.id.family_tag;
      TextView familyTag = ViewBindings.findChildViewById(rootView, id);
      if (familyTag == null) {
        break missingId;
      }

      id = R.id.home_page;
      TextView homePage = ViewBindings.findChildViewById(rootView, id);
      if (homePage == null) {
        break missingId;
      }

      id = R.id.owner_view;
      // The lookup searches all descendants of the root, not just its direct children, so
      // ownerView may sit at any depth below the ConstraintLayout.
      RelativeLayout ownerView = ViewBindings.findChildViewById(rootView, id);
      if (ownerView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.quit;
      ImageView quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      id = R.id.rooms;
      TextView rooms = ViewBindings.findChildViewById(rootView, id);
      if (rooms == null) {
        break missingId;
      }

      id = R.id.stars;
      TextView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.svga_icon;
      SVGAImageView svgaIcon = ViewBindings.findChildViewById(rootView, id);
      if (svgaIcon == null) {
        break missingId;
      }

      // All fifteen views are present here; the root must also be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ActivityFamilyInfoBinding((ConstraintLayout) rootView, back, bgImg, bio, center,
          edit, familyAvatar, familyNick, familyTag, homePage, ownerView, pager, quit, rooms, stars,
          svgaIcon);
    }
    // Only reached via a break. The resource name, such as "com.talriro.app:id/svga_icon", tells
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Every required-view failure surfaces as this NullPointerException, never as a null return,
    // which is why bind can be marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
