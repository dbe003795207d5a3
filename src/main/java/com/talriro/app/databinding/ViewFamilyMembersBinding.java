/*
 * Provides typed access to a member count text, an image and a RecyclerView inside one layout. The
 * layout comes from inflate, which hands its root to bind, or from a view tree the caller already
 * has. bind checks all three ids before constructing anything, so every field is non-null. The
 * RecyclerView is only referenced here; no adapter or layout manager is set, so callers must
 * configure it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class ViewFamilyMembersBinding implements ViewBinding {
  /**
   * Same object bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView memberNum;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RecyclerView rvMember;

  private ViewFamilyMembersBinding(@NonNull RelativeLayout rootView, @NonNull TextView memberNum,
      @NonNull ImageView more, @NonNull RecyclerView rvMember) {
    this.rootView = rootView;
    this.memberNum = memberNum;
    this.more = more;
    this.rvMember = rvMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. attachToParent true adds the root through addView,
    // which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilyMembersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks member_num, more, rv_member in that order. A missing more stops the lookup before
    // rv_member.
    missingId: {
      id = R.id.member_num;
      TextView memberNum = ViewBindings.findChildViewById(rootView, id);
      if (memberNum == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or a ClassCastException is thrown.
      return new ViewFamilyMembersBinding((RelativeLayout) rootView, memberNum, more, rvMember);
    }
    // id holds the last lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
