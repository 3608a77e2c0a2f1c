/*
 * Holds the confirm dialog's LinearLayout root with its cancel and confirm buttons, which are
 * TextViews, and its message and title texts. inflate builds the layout and defers to bind. bind
 * finds the four children by id in the order cancel, confirm, message, title, and throws a
 * NullPointerException naming the first one absent instead of returning a partial holder.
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
 * Typed references for dialog_tools_confirm: title, message and its two buttons.
 */
public final class DialogToolsConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogToolsConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToolsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no layout parameters until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToolsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tools_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToolsConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; id has already been set to the id being
    // searched, so the throw below reports exactly that view.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // All four were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new DialogToolsConfirmBinding((LinearLayout) rootView, btnCancel, btnConfirm, tvDialogMessage, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
