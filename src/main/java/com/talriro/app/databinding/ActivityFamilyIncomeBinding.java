/*
 * Holds the seven required views of the activity_family_income layout, found once by bind and
 * exposed as public final fields alongside the RelativeLayout root. Inflating and binding run in
 * one step through inflate, or bind can be called on a root inflated elsewhere. Either way, a
 * missing view stops construction with an exception naming its resource id.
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
import androidx.viewpager.widget.ViewPager;

import com.talriro.app.R;

public final class ActivityFamilyIncomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView halfMonth;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView updateTime;

  /**
   * vpIncome is the older androidx.viewpager ViewPager, not the ViewPager2 used in the center and
   * info bindings, so it takes a PagerAdapter rather than a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager vpIncome;

  @NonNull
  public final TextView week;

  private ActivityFamilyIncomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView day, @NonNull TextView halfMonth, @NonNull TextView month,
      @NonNull TextView updateTime, @NonNull ViewPager vpIncome, @NonNull TextView week) {
    this.rootView = rootView;
    this.back = back;
    this.day = day;
    this.halfMonth = halfMonth;
    this.month = month;
    this.updateTime = updateTime;
    this.vpIncome = vpIncome;
    this.week = week;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root itself, which bind needs;
    // when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_family_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyIncomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before looking it up, so after a break id names exactly the view
    // that was missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.half_month;
      TextView halfMonth = ViewBindings.findChildViewById(rootView, id);
      if (halfMonth == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.vp_income;
      // If the view found under vp_income is not a ViewPager, for instance a ViewPager2, the
      // implicit cast throws ClassCastException rather than reaching the break.
      ViewPager vpIncome = ViewBindings.findChildViewById(rootView, id);
      if (vpIncome == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      return new ActivityFamilyIncomeBinding((RelativeLayout) rootView, back, day, halfMonth, month,
          updateTime, vpIncome, week);
    }
    // Only reached through a break. Converts the id to its resource name so the message identifies
    // the first missing view, for example "com.talriro.app:id/week".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
