/*
 * Gives one tools-grid cell typed access to its icon and label. inflate creates the cell from
 * item_tool, and bind looks up iv_tool_icon then tv_tool_label under the root. It returns a holder
 * with both or throws a NullPointerException with the first missing id's resource name.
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
 * Typed references for one item_tool cell, whose root must be a LinearLayout.
 */
public final class ItemToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolIcon;

  @NonNull
  public final TextView tvToolLabel;

  private ItemToolBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToolIcon, @NonNull TextView tvToolLabel) {
    this.rootView = rootView;
    this.ivToolIcon = ivToolIcon;
    this.tvToolLabel = tvToolLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the cell root, and addView attaches it only when asked;
    // ToolGridAdapter passes false and leaves adding to RecyclerView.
    View root = inflater.inflate(R.layout.item_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tool_icon;
      ImageView ivToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolIcon == null) {
        break missingId;
      }

      id = R.id.tv_tool_label;
      TextView tvToolLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToolLabel == null) {
        break missingId;
      }

      return new ItemToolBinding((LinearLayout) rootView, ivToolIcon, tvToolLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
