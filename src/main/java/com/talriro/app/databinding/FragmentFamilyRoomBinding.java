/*
 * Binds the fragment_family_room layout, whose RelativeLayout root must contain the two children
 * nodata and rvRoom. inflate produces the tree and calls bind. bind finds both children and builds
 * the binding through the private constructor, or throws a NullPointerException naming the first
 * one absent.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class FragmentFamilyRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout nodata;

  @NonNull
  public final RecyclerView rvRoom;

  private FragmentFamilyRoomBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout nodata,
      @NonNull RecyclerView rvRoom) {
    this.rootView = rootView;
    this.nodata = nodata;
    this.rvRoom = rvRoom;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_family_room, parent, false);
    // parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyRoomBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // nodata is checked before rv_room, so if both are missing the message names nodata.
      id = R.id.nodata;
      LinearLayout nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.rv_room;
      RecyclerView rvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvRoom == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here, or this cast throws ClassCastException.
      return new FragmentFamilyRoomBinding((RelativeLayout) rootView, nodata, rvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
