/*
 * Binds the views of the fragment_home_room layout, whose root is a SwipeRefreshLayout, to final
 * fields for callers. inflate creates the tree and calls bind. bind looks up nine children by id
 * in field order and throws on the first one that is absent. The fresh field is the root itself
 * rather than a looked-up child, so the root is reachable both through getRoot and through fresh.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.talriro.app.R;
import com.talriro.app.view.PartyBannerView;

public final class FragmentHomeRoomBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final PartyBannerView banner;

  @NonNull
  public final PartyBannerView bannerRank;

  @NonNull
  public final LottieAnimationView btnWealthRank;

  /**
   * Refers to the same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final SwipeRefreshLayout fresh;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ImageView moreFilter;

  @NonNull
  public final LinearLayout nodata;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tab;

  private FragmentHomeRoomBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PartyBannerView banner, @NonNull PartyBannerView bannerRank,
      @NonNull LottieAnimationView btnWealthRank, @NonNull SwipeRefreshLayout fresh,
      @NonNull TextView loading, @NonNull ImageView moreFilter, @NonNull LinearLayout nodata,
      @NonNull RecyclerView rvRoomList, @NonNull NestedScrollView scrollView,
      @NonNull TabLayout tab) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerRank = bannerRank;
    this.btnWealthRank = btnWealthRank;
    this.fresh = fresh;
    this.loading = loading;
    this.moreFilter = moreFilter;
    this.nodata = nodata;
    this.rvRoomList = rvRoomList;
    this.scrollView = scrollView;
    this.tab = tab;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_room, parent, false);
    // parent must be non-null when this is true; attaching after inflation lets bind get the
    // layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // Each id is stored before its lookup so a break reports the right view. For example, a
    // missing more_filter leaves id at R.id.more_filter, and nodata, rv_room_list, scroll_view and
    // tab are never searched.
    missingId: {
      id = R.id.banner;
      PartyBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_rank;
      PartyBannerView bannerRank = ViewBindings.findChildViewById(rootView, id);
      if (bannerRank == null) {
        break missingId;
      }

      id = R.id.btn_wealth_rank;
      LottieAnimationView btnWealthRank = ViewBindings.findChildViewById(rootView, id);
      if (btnWealthRank == null) {
        break missingId;
      }

      // The root is taken directly because ViewBindings.findChildViewById searches only below the
      // root and would not match the root itself. This cast throws ClassCastException if the root
      // is not a SwipeRefreshLayout. It leaves id unchanged, so a later break still names the view
      // that failed.
      SwipeRefreshLayout fresh = (SwipeRefreshLayout) rootView;

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.more_filter;
      ImageView moreFilter = ViewBindings.findChildViewById(rootView, id);
      if (moreFilter == null) {
        break missingId;
      }

      id = R.id.nodata;
      LinearLayout nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is passed in as both rootView and
      // fresh.
      return new FragmentHomeRoomBinding((SwipeRefreshLayout) rootView, banner, bannerRank,
          btnWealthRank, fresh, loading, moreFilter, nodata, rvRoomList, scrollView, tab);
    }
    // Converts the id to its full resource name (package, type and entry) so the message shows a
    // readable view name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
