/*
 * Binds the layout_disk_container layout, whose FrameLayout root must contain a DiskTray under the
 * ID discTray, and exposes that tray as a final field. Inflating and binding share one path
 * through bind, which throws if the tray is absent.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yamet.app.ui.view.wheelfortune.DiskTray;
import com.talriro.app.R;

public final class LayoutDiskContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiskTray discTray;

  private LayoutDiskContainerBinding(@NonNull FrameLayout rootView, @NonNull DiskTray discTray) {
    this.rootView = rootView;
    this.discTray = discTray;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiskContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiskContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent separately, so the View passed to bind
    // is the layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_disk_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiskContainerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.discTray;
      // The generic lookup is assigned to a DiskTray, so the view with this ID must be a DiskTray
      // or a subclass, or a ClassCastException follows.
      DiskTray discTray = ViewBindings.findChildViewById(rootView, id);
      if (discTray == null) {
        break missingId;
      }

      return new LayoutDiskContainerBinding((FrameLayout) rootView, discTray);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
