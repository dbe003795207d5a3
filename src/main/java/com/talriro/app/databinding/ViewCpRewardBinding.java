/*
 * Holds typed references to eight child views of one layout, including an SVGAImageView, two plain
 * image frames and the app's UserLevelView. Creation goes through inflate or bind, and inflate
 * always finishes by calling bind on the new root. bind walks the required ids in a fixed order
 * and stops at the first one it cannot find, throwing with that id's name. Only when all eight are
 * found does it cast the root and build the object, so no field is ever null.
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
import com.talriro.app.ui.user.view.UserLevelView;

public final class ViewCpRewardBinding implements ViewBinding {
  /**
   * getRoot hands back this reference unchanged; it is the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SVGAImageView badge;

  @NonNull
  public final TextView enterContent;

  @NonNull
  public final ImageView enterView;

  /**
   * Found under the id frame_1. Underscored ids become camelCase field names, so frame_2 likewise
   * fills frame2.
   */
  @NonNull
  public final ImageView frame1;

  @NonNull
  public final ImageView frame2;

  @NonNull
  public final TextView frameContent;

  /**
   * Typed as the app's UserLevelView. A child with this id of another type fails at the assignment
   * in bind with a ClassCastException.
   */
  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final TextView what;

  private ViewCpRewardBinding(@NonNull RelativeLayout rootView, @NonNull SVGAImageView badge,
      @NonNull TextView enterContent, @NonNull ImageView enterView, @NonNull ImageView frame1,
      @NonNull ImageView frame2, @NonNull TextView frameContent, @NonNull UserLevelView levelView,
      @NonNull TextView what) {
    this.rootView = rootView;
    this.badge = badge;
    this.enterContent = enterContent;
    this.enterView = enterView;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frameContent = frameContent;
    this.levelView = levelView;
    this.what = what;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCpRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, leaving the root unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCpRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs.
    // Attaching is then done by addView, so attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_cp_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCpRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eight checks run in this order: badge, enter_content, enter_view, frame_1, frame_2,
    // frame_content, level_view, what. If only frame_2 and what are missing, the exception names
    // frame_2.
    missingId: {
      id = R.id.badge;
      SVGAImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.enter_content;
      TextView enterContent = ViewBindings.findChildViewById(rootView, id);
      if (enterContent == null) {
        break missingId;
      }

      id = R.id.enter_view;
      ImageView enterView = ViewBindings.findChildViewById(rootView, id);
      if (enterView == null) {
        break missingId;
      }

      id = R.id.frame_1;
      ImageView frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame_2;
      ImageView frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame_content;
      TextView frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.level_view;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.what;
      TextView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      // The RelativeLayout cast throws a ClassCastException if the layout root has another type.
      return new ViewCpRewardBinding((RelativeLayout) rootView, badge, enterContent, enterView,
          frame1, frame2, frameContent, levelView, what);
    }
    // id was last assigned before the failing lookup, so the resource name matches the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
