/*
 * Holds the permission-usage dialog's root LinearLayout and its two text views, found once by id.
 * inflate creates the layout and hands its root to bind. bind checks tvMessage before
 * tv_permission_usage_title and throws a NullPointerException with the resource name of the first
 * missing id, so a caller can fill both texts without null checks.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

/**
 * Typed references for dialog_permission_usage_tip: its title and message.
 */
public final class DialogPermissionUsageTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPermissionUsageTitle;

  private DialogPermissionUsageTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull TextView tvPermissionUsageTitle) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvPermissionUsageTitle = tvPermissionUsageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionUsageTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionUsageTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets the parent's layout parameters apply while still
    // handing bind the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_permission_usage_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionUsageTipBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below; id still holds the value that failed,
    // which is what the message reports.
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_permission_usage_title;
      TextView tvPermissionUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionUsageTitle == null) {
        break missingId;
      }

      return new DialogPermissionUsageTipBinding((LinearLayout) rootView, tvMessage, tvPermissionUsageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
