/*
 * Binds the fragment_family_star layout, which, unlike its siblings, has a ConstraintLayout root,
 * so getRoot and the final cast in bind use that type. inflate creates the tree and calls bind.
 * bind requires headView and rvStar to be present and throws a NullPointerException naming the
 * first one missing.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class FragmentFamilyStarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final RecyclerView rvStar;

  private FragmentFamilyStarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headView, @NonNull RecyclerView rvStar) {
    this.rootView = rootView;
    this.headView = headView;
    this.rvStar = rvStar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; a non-null parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.fragment_family_star, parent, false);
    // A null parent with this flag set fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyStarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // With head_view present and rv_star missing, the block exits holding R.id.rv_star, and that
      // name goes into the message.
      id = R.id.head_view;
      RelativeLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.rv_star;
      RecyclerView rvStar = ViewBindings.findChildViewById(rootView, id);
      if (rvStar == null) {
        break missingId;
      }

      // Passing a tree whose root is not a ConstraintLayout fails at this cast.
      return new FragmentFamilyStarBinding((ConstraintLayout) rootView, headView, rvStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
