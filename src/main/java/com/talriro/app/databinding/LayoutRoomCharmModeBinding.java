/*
 * Binds the layout_room_charm_mode layout and exposes fourteen of its views as final typed fields.
 * Among them are matched blue and red sets of a point TextView plus three rank CircleImageViews,
 * along with a SeekBar, a nested RelativeLayout, a ParentRecyclerView and an SVGAImageView.
 * Inflation, with or without a parent, always passes through bind, which resolves every field
 * before the private constructor runs. Because bind throws on the first ID it cannot find, a
 * returned binding never holds a null view, so callers may use any field without checking.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.talriro.app.R;
import com.talriro.app.view.ParentRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutRoomCharmModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bluePoint;

  /**
   * The three blue rank avatars and the three red ones are separate fields, each with its own
   * required ID; dropping any one from the layout makes bind fail.
   */
  @NonNull
  public final CircleImageView blueRank1;

  @NonNull
  public final CircleImageView blueRank2;

  @NonNull
  public final CircleImageView blueRank3;

  @NonNull
  public final ImageView closePk;

  @NonNull
  public final SeekBar pkSeekbar;

  @NonNull
  public final TextView redPoint;

  @NonNull
  public final CircleImageView redRank1;

  @NonNull
  public final CircleImageView redRank2;

  @NonNull
  public final CircleImageView redRank3;

  /**
   * rlPk is a RelativeLayout found by ID inside the root, separate from rootView, which is also a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlPk;

  /**
   * Typed as ParentRecyclerView, so the view with ID rv_seat must be that class or a subclass; any
   * other type fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final ParentRecyclerView rvSeat;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView timeDown;

  /**
   * Takes the views in the same order as the fields; only bind calls it, after every lookup has
   * returned non-null.
   */
  private LayoutRoomCharmModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bluePoint, @NonNull CircleImageView blueRank1,
      @NonNull CircleImageView blueRank2, @NonNull CircleImageView blueRank3,
      @NonNull ImageView closePk, @NonNull SeekBar pkSeekbar, @NonNull TextView redPoint,
      @NonNull CircleImageView redRank1, @NonNull CircleImageView redRank2,
      @NonNull CircleImageView redRank3, @NonNull RelativeLayout rlPk,
      @NonNull ParentRecyclerView rvSeat, @NonNull SVGAImageView svgaView,
      @NonNull TextView timeDown) {
    this.rootView = rootView;
    this.bluePoint = bluePoint;
    this.blueRank1 = blueRank1;
    this.blueRank2 = blueRank2;
    this.blueRank3 = blueRank3;
    this.closePk = closePk;
    this.pkSeekbar = pkSeekbar;
    this.redPoint = redPoint;
    this.redRank1 = redRank1;
    this.redRank2 = redRank2;
    this.redRank3 = redRank3;
    this.rlPk = rlPk;
    this.rvSeat = rvSeat;
    this.svgaView = svgaView;
    this.timeDown = timeDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomCharmModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomCharmModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_charm_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomCharmModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // With fourteen lookups in a row, only the first gap is reported: if close_pk and time_down
    // are both missing, the message names close_pk, and time_down is never looked up.
    missingId: {
      id = R.id.blue_point;
      TextView bluePoint = ViewBindings.findChildViewById(rootView, id);
      if (bluePoint == null) {
        break missingId;
      }

      id = R.id.blue_rank_1;
      CircleImageView blueRank1 = ViewBindings.findChildViewById(rootView, id);
      if (blueRank1 == null) {
        break missingId;
      }

      id = R.id.blue_rank_2;
      CircleImageView blueRank2 = ViewBindings.findChildViewById(rootView, id);
      if (blueRank2 == null) {
        break missingId;
      }

      id = R.id.blue_rank_3;
      CircleImageView blueRank3 = ViewBindings.findChildViewById(rootView, id);
      if (blueRank3 == null) {
        break missingId;
      }

      id = R.id.close_pk;
      ImageView closePk = ViewBindings.findChildViewById(rootView, id);
      if (closePk == null) {
        break missingId;
      }

      id = R.id.pk_seekbar;
      // pk_seekbar has to be a SeekBar or a subclass in the layout, since the lookup result is
      // assigned to that type.
      SeekBar pkSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (pkSeekbar == null) {
        break missingId;
      }

      id = R.id.red_point;
      TextView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.red_rank_1;
      CircleImageView redRank1 = ViewBindings.findChildViewById(rootView, id);
      if (redRank1 == null) {
        break missingId;
      }

      id = R.id.red_rank_2;
      CircleImageView redRank2 = ViewBindings.findChildViewById(rootView, id);
      if (redRank2 == null) {
        break missingId;
      }

      id = R.id.red_rank_3;
      CircleImageView redRank3 = ViewBindings.findChildViewById(rootView, id);
      if (redRank3 == null) {
        break missingId;
      }

      id = R.id.rl_pk;
      RelativeLayout rlPk = ViewBindings.findChildViewById(rootView, id);
      if (rlPk == null) {
        break missingId;
      }

      id = R.id.rv_seat;
      ParentRecyclerView rvSeat = ViewBindings.findChildViewById(rootView, id);
      if (rvSeat == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.time_down;
      TextView timeDown = ViewBindings.findChildViewById(rootView, id);
      if (timeDown == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout; getRoot returns it with
      // that type.
      return new LayoutRoomCharmModeBinding((RelativeLayout) rootView, bluePoint, blueRank1,
          blueRank2, blueRank3, closePk, pkSeekbar, redPoint, redRank1, redRank2, redRank3, rlPk,
          rvSeat, svgaView, timeDown);
    }
    // Reached only through a break, when id holds the last ID tried, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
