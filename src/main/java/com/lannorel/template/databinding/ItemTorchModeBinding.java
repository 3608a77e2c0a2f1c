/*
 * Holds references to one torch-mode button's icon and label under its root. inflate creates the
 * item from item_torch_mode and passes it to bind. bind searches the root for iv_mode_icon and
 * then tv_mode_label and builds the holder only when both are present; otherwise it throws a
 * NullPointerException whose message names the missing id.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

/**
 * Typed references for one item_torch_mode button, whose root must be a LinearLayout.
 */
public final class ItemTorchModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final TextView tvModeLabel;

  private ItemTorchModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivModeIcon, @NonNull TextView tvModeLabel) {
    this.rootView = rootView;
    this.ivModeIcon = ivModeIcon;
    this.tvModeLabel = tvModeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTorchModeBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root's layout_ attributes are not applied and the view is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTorchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_torch_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTorchModeBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control leaves this block at its break and skips the return; id then
    // holds the id that was not found.
    missingId: {
      id = R.id.iv_mode_icon;
      ImageView ivModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivModeIcon == null) {
        break missingId;
      }

      id = R.id.tv_mode_label;
      TextView tvModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvModeLabel == null) {
        break missingId;
      }

      return new ItemTorchModeBinding((LinearLayout) rootView, ivModeIcon, tvModeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
