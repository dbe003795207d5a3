/*
 * Wraps one inflated layout and exposes three children: an ImageView, an SVGAImageView and a
 * TextView, together with the RelativeLayout root. inflate creates the view tree and always passes
 * its root to bind. bind looks up each child by id and refuses to build the object if any is
 * absent. It throws a NullPointerException carrying the resource name of the first absent id.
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

public final class ViewEnterRoomBinding implements ViewBinding {
  /**
   * The view passed to bind, returned as-is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView enterBgImg;

  @NonNull
  public final SVGAImageView enterBgSvga;

  @NonNull
  public final TextView enterBgText;

  private ViewEnterRoomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView enterBgImg,
      @NonNull SVGAImageView enterBgSvga, @NonNull TextView enterBgText) {
    this.rootView = rootView;
    this.enterBgImg = enterBgImg;
    this.enterBgSvga = enterBgSvga;
    this.enterBgText = enterBgText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Any attaching happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_enter_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is enter_bg_img, enter_bg_svga, enter_bg_text. With the svga view missing, the text
    // view is never looked up.
    missingId: {
      id = R.id.enter_bg_img;
      ImageView enterBgImg = ViewBindings.findChildViewById(rootView, id);
      if (enterBgImg == null) {
        break missingId;
      }

      id = R.id.enter_bg_svga;
      SVGAImageView enterBgSvga = ViewBindings.findChildViewById(rootView, id);
      if (enterBgSvga == null) {
        break missingId;
      }

      id = R.id.enter_bg_text;
      TextView enterBgText = ViewBindings.findChildViewById(rootView, id);
      if (enterBgText == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root element is not a RelativeLayout.
      return new ViewEnterRoomBinding((RelativeLayout) rootView, enterBgImg, enterBgSvga,
          enterBgText);
    }
    // Only reached after a break; id names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
