/*
 * Binds the activity_family_edit layout to six typed view fields held next to its RelativeLayout
 * root. inflate builds the tree, and bind locates each view in field order before the private
 * constructor stores them. A layout lacking any of them makes bind throw instead of returning a
 * partial binding.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class ActivityFamilyEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  /**
   * create is a TextView here, while the create in ActivityFamilyCenterBinding is a
   * RelativeLayout; each binding casts to its own layout's type.
   */
  @NonNull
  public final TextView create;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView showName;

  private ActivityFamilyEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull TextView create, @NonNull EditText etContent,
      @NonNull EditText etName, @NonNull TextView showName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.create = create;
    this.etContent = etContent;
    this.etName = etName;
    this.showName = showName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the root out of parent during inflation; parent, if given, only
    // contributes LayoutParams, and the attachToParent branch adds the root afterwards.
    View root = inflater.inflate(R.layout.activity_family_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break sends control past the return with id holding the failed lookup's id, so lookups
    // after the first missing view are never tried.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.show_name;
      TextView showName = ViewBindings.findChildViewById(rootView, id);
      if (showName == null) {
        break missingId;
      }

      // Every field is non-null here; the cast needs the inflated root to be a RelativeLayout.
      return new ActivityFamilyEditBinding((RelativeLayout) rootView, avatar, back, create,
          etContent, etName, showName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout lacking et_name, for example, the message ends in "com.talriro.app:id/et_name",
    // since avatar, back, create and et_content were found first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
