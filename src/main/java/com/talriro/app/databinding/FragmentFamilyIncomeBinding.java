/*
 * Binds the fragment_family_income layout: a RelativeLayout root plus five required children,
 * among them a RecyclerView and a LinearLayout named nodata. inflate creates the tree and defers
 * to bind. bind checks the children in a fixed order and only then builds the instance through the
 * private constructor; a missing child raises a NullPointerException naming it.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

public final class FragmentFamilyIncomeBinding implements ViewBinding {
  /**
   * Private root, exposed only by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout nodata;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RecyclerView rvIncome;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvValue;

  private FragmentFamilyIncomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout nodata, @NonNull RelativeLayout rlFilter,
      @NonNull RecyclerView rvIncome, @NonNull TextView tvFilter, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.nodata = nodata;
    this.rlFilter = rlFilter;
    this.rvIncome = rvIncome;
    this.tvFilter = tvFilter;
    this.tvValue = tvValue;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only provides layout params here. Attaching happens below so that bind receives
    // the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_family_income, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyIncomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Checked first, so if nodata is absent the error names nodata even when later ids are
      // missing too.
      id = R.id.nodata;
      LinearLayout nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      RelativeLayout rlFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rv_income;
      RecyclerView rvIncome = ViewBindings.findChildViewById(rootView, id);
      if (rvIncome == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rvIncome is handed over as found; bind sets no adapter or layout manager on it.
      return new FragmentFamilyIncomeBinding((RelativeLayout) rootView, nodata, rlFilter, rvIncome,
          tvFilter, tvValue);
    }
    // id still holds the id of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
