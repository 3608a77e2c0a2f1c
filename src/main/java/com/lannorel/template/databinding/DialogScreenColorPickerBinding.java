/*
 * Gives typed access to the color picker dialog: three SeekBars, one per channel, and the preview
 * text view, under a LinearLayout root. inflate produces the view tree and bind resolves each
 * child by id, returning a holder only when all four exist. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

/**
 * Typed references for dialog_screen_color_picker: one bar per channel and the preview.
 */
public final class DialogScreenColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBlue;

  @NonNull
  public final SeekBar seekGreen;

  @NonNull
  public final SeekBar seekRed;

  @NonNull
  public final TextView tvRgbPreview;

  private DialogScreenColorPickerBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBlue, @NonNull SeekBar seekGreen, @NonNull SeekBar seekRed, @NonNull TextView tvRgbPreview) {
    this.rootView = rootView;
    this.seekBlue = seekBlue;
    this.seekGreen = seekGreen;
    this.seekRed = seekRed;
    this.tvRgbPreview = tvRgbPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the root itself; attaching is a separate
    // addView.
    View root = inflater.inflate(R.layout.dialog_screen_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenColorPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run blue, green, red, then preview; if seek_green and tv_rgb_preview were both
      // absent, only seek_green would be reported, because the first failure ends the search.
      id = R.id.seek_blue;
      SeekBar seekBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekBlue == null) {
        break missingId;
      }

      id = R.id.seek_green;
      SeekBar seekGreen = ViewBindings.findChildViewById(rootView, id);
      if (seekGreen == null) {
        break missingId;
      }

      id = R.id.seek_red;
      SeekBar seekRed = ViewBindings.findChildViewById(rootView, id);
      if (seekRed == null) {
        break missingId;
      }

      id = R.id.tv_rgb_preview;
      TextView tvRgbPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbPreview == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded; the cast still requires the layout root
      // to be a LinearLayout.
      return new DialogScreenColorPickerBinding((LinearLayout) rootView, seekBlue, seekGreen, seekRed, tvRgbPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
