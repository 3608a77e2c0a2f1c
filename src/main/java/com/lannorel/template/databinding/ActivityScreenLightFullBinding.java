/*
 * Binds the full-screen light layout, whose root frame and one exit-hint label are the only views
 * it references. bind reuses the root itself as rootFullscreen instead of searching for it, then
 * looks up the label by id and throws with that id's resource name if the label is absent. Both
 * inflate overloads end in bind.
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

public final class ActivityScreenLightFullBinding implements ViewBinding {
  /**
   * Holds the same FrameLayout object as rootFullscreen.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFullscreen;

  @NonNull
  public final TextView tvExitHint;

  private ActivityScreenLightFullBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFullscreen, @NonNull TextView tvExitHint) {
    this.rootView = rootView;
    this.rootFullscreen = rootFullscreen;
    this.tvExitHint = tvExitHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenLightFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenLightFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_screen_light_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenLightFullBinding bind(@NonNull View rootView) {
    // The root is not found through an id lookup, because findChildViewById searches only below
    // the root and would not match the root's own id. The cast throws ClassCastException if the
    // root is not a FrameLayout.
    FrameLayout rootFullscreen = (FrameLayout) rootView;

    int id = R.id.tv_exit_hint;
    TextView tvExitHint = ViewBindings.findChildViewById(rootView, id);
    if (tvExitHint == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts again to the same object already held in rootFullscreen.
    return new ActivityScreenLightFullBinding((FrameLayout) rootView, rootFullscreen, tvExitHint);
  }
}
