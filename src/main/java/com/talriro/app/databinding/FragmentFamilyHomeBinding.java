/*
 * Binds the fragment_family_home layout, a RelativeLayout root with eighteen required child views.
 * inflate builds the view tree, optionally attaches it to a parent, and delegates to bind. bind
 * looks up each child and calls the private constructor only when all are found. A missing child
 * ends binding with a NullPointerException that names it, so the public fields are never null once
 * a binding exists. The field types mirror the layout's view classes, and getRoot returns the
 * RelativeLayout root.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.talriro.app.R;

public final class FragmentFamilyHomeBinding implements ViewBinding {
  /**
   * Root view passed to bind; getRoot is its only accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clRank;

  @NonNull
  public final TextView dayRank;

  @NonNull
  public final ImageView infoBg;

  @NonNull
  public final TextView infoContribution;

  /**
   * infoIcon is an SVGAImageView from the SVGA player library, bound like the plain views; bind
   * does nothing to load or start it.
   */
  @NonNull
  public final SVGAImageView infoIcon;

  @NonNull
  public final TextView infoLevel;

  @NonNull
  public final TextView infoMembers;

  @NonNull
  public final TextView infoRanking;

  @NonNull
  public final TextView join;

  @NonNull
  public final LinearLayout llInfo1;

  /**
   * member and memberView are distinct ids of different view types. Each declared type must match
   * the layout, because the generic lookup in bind casts the found view and throws
   * ClassCastException on a mismatch.
   */
  @NonNull
  public final ConstraintLayout member;

  @NonNull
  public final RelativeLayout memberView;

  @NonNull
  public final TextView monthRank;

  /**
   * rlDayRank, rlWeekRank and rlMonthRank are found independently of dayRank, weekRank and
   * monthRank; bind does not check which contains which.
   */
  @NonNull
  public final RelativeLayout rlDayRank;

  @NonNull
  public final RelativeLayout rlMonthRank;

  @NonNull
  public final RelativeLayout rlWeekRank;

  @NonNull
  public final TextView weekRank;

  /**
   * Reachable only from bind, after all eighteen lookups succeeded.
   */
  private FragmentFamilyHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout clRank, @NonNull TextView dayRank,
      @NonNull ImageView infoBg, @NonNull TextView infoContribution,
      @NonNull SVGAImageView infoIcon, @NonNull TextView infoLevel, @NonNull TextView infoMembers,
      @NonNull TextView infoRanking, @NonNull TextView join, @NonNull LinearLayout llInfo1,
      @NonNull ConstraintLayout member, @NonNull RelativeLayout memberView,
      @NonNull TextView monthRank, @NonNull RelativeLayout rlDayRank,
      @NonNull RelativeLayout rlMonthRank, @NonNull RelativeLayout rlWeekRank,
      @NonNull TextView weekRank) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.clRank = clRank;
    this.dayRank = dayRank;
    this.infoBg = infoBg;
    this.infoContribution = infoContribution;
    this.infoIcon = infoIcon;
    this.infoLevel = infoLevel;
    this.infoMembers = infoMembers;
    this.infoRanking = infoRanking;
    this.join = join;
    this.llInfo1 = llInfo1;
    this.member = member;
    this.memberView = memberView;
    this.monthRank = monthRank;
    this.rlDayRank = rlDayRank;
    this.rlMonthRank = rlMonthRank;
    this.rlWeekRank = rlWeekRank;
    this.weekRank = weekRank;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params while still returning the root itself; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_family_home, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from fragment_family_home, not just one from inflate. rootView must
   * itself be the RelativeLayout root, since the lookups search below it and the return casts it.
   */
  @NonNull
  public static FragmentFamilyHomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Order matters only for error reporting. If cl_info is found but cl_rank and join are both
      // missing, id is R.id.cl_rank when the block is left, and that is the name reported.
      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_rank;
      ConstraintLayout clRank = ViewBindings.findChildViewById(rootView, id);
      if (clRank == null) {
        break missingId;
      }

      id = R.id.day_rank;
      TextView dayRank = ViewBindings.findChildViewById(rootView, id);
      if (dayRank == null) {
        break missingId;
      }

      id = R.id.info_bg;
      ImageView infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.info_contribution;
      TextView infoContribution = ViewBindings.findChildViewById(rootView, id);
      if (infoContribution == null) {
        break missingId;
      }

      id = R.id.info_icon;
      SVGAImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_level;
      TextView infoLevel = ViewBindings.findChildViewById(rootView, id);
      if (infoLevel == null) {
        break missingId;
      }

      id = R.id.info_members;
      TextView infoMembers = ViewBindings.findChildViewById(rootView, id);
      if (infoMembers == null) {
        break missingId;
      }

      id = R.id.info_ranking;
      TextView infoRanking = ViewBindings.findChildViewById(rootView, id);
      if (infoRanking == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.ll_info1;
      LinearLayout llInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (llInfo1 == null) {
        break missingId;
      }

      id = R.id.member;
      ConstraintLayout member = ViewBindings.findChildViewById(rootView, id);
      if (member == null) {
        break missingId;
      }

      id = R.id.member_view;
      RelativeLayout memberView = ViewBindings.findChildViewById(rootView, id);
      if (memberView == null) {
        break missingId;
      }

      id = R.id.month_rank;
      TextView monthRank = ViewBindings.findChildViewById(rootView, id);
      if (monthRank == null) {
        break missingId;
      }

      id = R.id.rl_day_rank;
      RelativeLayout rlDayRank = ViewBindings.findChildViewById(rootView, id);
      if (rlDayRank == null) {
        break missingId;
      }

      id = R.id.rl_month_rank;
      RelativeLayout rlMonthRank = ViewBindings.findChildViewById(rootView, id);
      if (rlMonthRank == null) {
        break missingId;
      }

      id = R.id.rl_week_rank;
      RelativeLayout rlWeekRank = ViewBindings.findChildViewById(rootView, id);
      if (rlWeekRank == null) {
        break missingId;
      }

      id = R.id.week_rank;
      TextView weekRank = ViewBindings.findChildViewById(rootView, id);
      if (weekRank == null) {
        break missingId;
      }

      // All eighteen views were found, so the cast of rootView is the last step that can fail.
      return new FragmentFamilyHomeBinding((RelativeLayout) rootView, clInfo, clRank, dayRank,
          infoBg, infoContribution, infoIcon, infoLevel, infoMembers, infoRanking, join, llInfo1,
          member, memberView, monthRank, rlDayRank, rlMonthRank, rlWeekRank, weekRank);
    }
    // Converts the id kept from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails outright rather than yielding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
