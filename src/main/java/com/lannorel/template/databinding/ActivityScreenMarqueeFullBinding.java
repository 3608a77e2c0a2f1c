/*
 * Binds the full-screen marquee layout: the root frame, an exit-hint label and the marquee text
 * view. bind reuses the root as rootFullscreen, then looks up the two labels in turn and throws
 * with the resource name of the first one missing. Both inflate overloads inflate the layout and
 * hand the root to bind.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

public final class ActivityScreenMarqueeFullBinding implements ViewBinding {
  /**
   * Same object as rootFullscreen; both come from the single view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFullscreen;

  @NonNull
  public final TextView tvExitHint;

  @NonNull
  public final TextView tvMarquee;

  private ActivityScreenMarqueeFullBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFullscreen, @NonNull TextView tvExitHint,
      @NonNull TextView tvMarquee) {
    this.rootView = rootView;
    this.rootFullscreen = rootFullscreen;
    this.tvExitHint = tvExitHint;
    this.tvMarquee = tvMarquee;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenMarqueeFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenMarqueeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; when attachToParent is true the view is added here,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_screen_marquee_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenMarqueeFullBinding bind(@NonNull View rootView) {
    // Taken from the root rather than looked up, because findChildViewById searches only the
    // root's descendants. A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout rootFullscreen = (FrameLayout) rootView;

    int id = R.id.tv_exit_hint;
    TextView tvExitHint = ViewBindings.findChildViewById(rootView, id);
    if (tvExitHint == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Checked only after tv_exit_hint was found, so if both labels are missing the exception names
    // tv_exit_hint.
    id = R.id.tv_marquee;
    TextView tvMarquee = ViewBindings.findChildViewById(rootView, id);
    if (tvMarquee == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Built only once both labels are non-null.
    return new ActivityScreenMarqueeFullBinding((FrameLayout) rootView, rootFullscreen, tvExitHint,
        tvMarquee);
  }
}
