/*
 * Holds typed references to the fragment_home layout, whose root is a RelativeLayout, so callers
 * reach its views without repeated lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind finds all twelve required children by id and hands them to the private
 * constructor. A missing child makes bind throw rather than return a partly filled binding.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.talriro.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it as a RelativeLayout so callers get the
   * concrete root type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createRoom;

  @NonNull
  public final SVGAImageView headwearAvatar;

  @NonNull
  public final CircleImageView ivHomeAvatar;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llShouchong;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RecyclerView rvRoom;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvHomeId;

  @NonNull
  public final TextView tvHomeNickname;

  @NonNull
  public final TextView warning;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView createRoom,
      @NonNull SVGAImageView headwearAvatar, @NonNull CircleImageView ivHomeAvatar,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llShouchong,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlHead, @NonNull RecyclerView rvRoom,
      @NonNull TextView tvCoins, @NonNull TextView tvHomeId, @NonNull TextView tvHomeNickname,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.createRoom = createRoom;
    this.headwearAvatar = headwearAvatar;
    this.ivHomeAvatar = ivHomeAvatar;
    this.llInfo = llInfo;
    this.llShouchong = llShouchong;
    this.progress = progress;
    this.rlHead = rlHead;
    this.rvRoom = rvRoom;
    this.tvCoins = tvCoins;
    this.tvHomeId = tvHomeId;
    this.tvHomeNickname = tvHomeNickname;
    this.warning = warning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built from it, while attach stays false so
    // the inflater returns the layout root itself rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the view not found.
    // For example, if create_room is present but headwear_avatar is absent, id holds
    // R.id.headwear_avatar, the later lookups are skipped and the message names that view.
    missingId: {
      id = R.id.create_room;
      TextView createRoom = ViewBindings.findChildViewById(rootView, id);
      if (createRoom == null) {
        break missingId;
      }

      id = R.id.headwear_avatar;
      SVGAImageView headwearAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headwearAvatar == null) {
        break missingId;
      }

      id = R.id.iv_home_avatar;
      CircleImageView ivHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeAvatar == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_shouchong;
      LinearLayout llShouchong = ViewBindings.findChildViewById(rootView, id);
      if (llShouchong == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rv_room;
      RecyclerView rvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvRoom == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_home_id;
      TextView tvHomeId = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeId == null) {
        break missingId;
      }

      id = R.id.tv_home_nickname;
      TextView tvHomeNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeNickname == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentHomeBinding((RelativeLayout) rootView, createRoom, headwearAvatar,
          ivHomeAvatar, llInfo, llShouchong, progress, rlHead, rvRoom, tvCoins, tvHomeId,
          tvHomeNickname, warning);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // names the view, such as tv_coins, instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
