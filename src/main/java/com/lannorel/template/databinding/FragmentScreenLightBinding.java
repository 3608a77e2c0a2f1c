/*
 * Holds typed references to the views of the fragment_screen_light layout, so callers can reach
 * its slider, text field, buttons and preview views without looking each one up. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind resolves every
 * child id in a fixed order and is the only caller of the private constructor. A binding exists
 * only once all twenty child views and the NestedScrollView root were found, so none of its fields
 * is ever null, and none is reassigned after construction. bind can also be called directly on a
 * tree inflated elsewhere from the same layout.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was created from; inflating the layout again needs a new binding.
 */
public final class FragmentScreenLightBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public child field is non-null by construction, because bind throws instead of building a
   * binding when the matching id is absent below the root.
   */
  @NonNull
  public final ImageView btnAutoLaunch;

  @NonNull
  public final TextView btnCustomColor;

  @NonNull
  public final LinearLayout btnFullScreen;

  @NonNull
  public final ImageView btnLock;

  @NonNull
  public final LinearLayout btnMarqueeFull;

  @NonNull
  public final TextView btnSceneFill;

  @NonNull
  public final TextView btnSceneNight;

  @NonNull
  public final TextView btnSceneOutage;

  @NonNull
  public final TextView btnSceneSupport;

  @NonNull
  public final EditText etMarquee;

  @NonNull
  public final FrameLayout layoutMarqueePreview;

  @NonNull
  public final LinearLayout layoutSwatches;

  @NonNull
  public final LinearLayout sectionMarquee;

  @NonNull
  public final SeekBar seekBrightness;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvColorName;

  @NonNull
  public final TextView tvMarqueePreview;

  @NonNull
  public final TextView tvPreviewLabel;

  @NonNull
  public final View viewPreviewColor;

  @NonNull
  public final View viewPreviewDim;

  /**
   * Private so that bind is the only way to obtain an instance. The argument order here must match
   * the call at the end of bind, and nine of the arguments are TextViews, so swapping two of them
   * would still compile yet bind fields to the wrong views.
   */
  private FragmentScreenLightBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnAutoLaunch, @NonNull TextView btnCustomColor,
      @NonNull LinearLayout btnFullScreen, @NonNull ImageView btnLock,
      @NonNull LinearLayout btnMarqueeFull, @NonNull TextView btnSceneFill,
      @NonNull TextView btnSceneNight, @NonNull TextView btnSceneOutage,
      @NonNull TextView btnSceneSupport, @NonNull EditText etMarquee,
      @NonNull FrameLayout layoutMarqueePreview, @NonNull LinearLayout layoutSwatches,
      @NonNull LinearLayout sectionMarquee, @NonNull SeekBar seekBrightness,
      @NonNull TextView tvBrightnessValue, @NonNull TextView tvColorName,
      @NonNull TextView tvMarqueePreview, @NonNull TextView tvPreviewLabel,
      @NonNull View viewPreviewColor, @NonNull View viewPreviewDim) {
    this.rootView = rootView;
    this.btnAutoLaunch = btnAutoLaunch;
    this.btnCustomColor = btnCustomColor;
    this.btnFullScreen = btnFullScreen;
    this.btnLock = btnLock;
    this.btnMarqueeFull = btnMarqueeFull;
    this.btnSceneFill = btnSceneFill;
    this.btnSceneNight = btnSceneNight;
    this.btnSceneOutage = btnSceneOutage;
    this.btnSceneSupport = btnSceneSupport;
    this.etMarquee = etMarquee;
    this.layoutMarqueePreview = layoutMarqueePreview;
    this.layoutSwatches = layoutSwatches;
    this.sectionMarquee = sectionMarquee;
    this.seekBrightness = seekBrightness;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvColorName = tvColorName;
    this.tvMarqueePreview = tvMarqueePreview;
    this.tvPreviewLabel = tvPreviewLabel;
    this.viewPreviewColor = viewPreviewColor;
    this.viewPreviewDim = viewPreviewDim;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenLightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and no container supplies layout params for the
    // layout root; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachment on it returns the parent
    // instead of the inflated root, and bind needs the layout's own root. parent is still passed
    // so the root gets layout params generated for that container.
    View root = inflater.inflate(R.layout.fragment_screen_light, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView by id, and the method stops at the first id not found. For
   * example, if btn_auto_launch and btn_custom_color exist but btn_full_screen does not, id holds
   * R.id.btn_full_screen when the block is left. The two views already found are dropped, the
   * exception names btn_full_screen, and later ids are never checked.
   */
  @NonNull
  public static FragmentScreenLightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_auto_launch;
      ImageView btnAutoLaunch = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoLaunch == null) {
        break missingId;
      }

      id = R.id.btn_custom_color;
      TextView btnCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomColor == null) {
        break missingId;
      }

      id = R.id.btn_full_screen;
      LinearLayout btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_marquee_full;
      LinearLayout btnMarqueeFull = ViewBindings.findChildViewById(rootView, id);
      if (btnMarqueeFull == null) {
        break missingId;
      }

      id = R.id.btn_scene_fill;
      TextView btnSceneFill = ViewBindings.findChildViewById(rootView, id);
      if (btnSceneFill == null) {
        break missingId;
      }

      id = R.id.btn_scene_night;
      TextView btnSceneNight = ViewBindings.findChildViewById(rootView, id);
      if (btnSceneNight == null) {
        break missingId;
      }

      id = R.id.btn_scene_outage;
      TextView btnSceneOutage = ViewBindings.findChildViewById(rootView, id);
      if (btnSceneOutage == null) {
        break missingId;
      }

      id = R.id.btn_scene_support;
      TextView btnSceneSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSceneSupport == null) {
        break missingId;
      }

      id = R.id.et_marquee;
      EditText etMarquee = ViewBindings.findChildViewById(rootView, id);
      if (etMarquee == null) {
        break missingId;
      }

      id = R.id.layout_marquee_preview;
      FrameLayout layoutMarqueePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarqueePreview == null) {
        break missingId;
      }

      id = R.id.layout_swatches;
      LinearLayout layoutSwatches = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwatches == null) {
        break missingId;
      }

      id = R.id.section_marquee;
      LinearLayout sectionMarquee = ViewBindings.findChildViewById(rootView, id);
      if (sectionMarquee == null) {
        break missingId;
      }

      id = R.id.seek_brightness;
      SeekBar seekBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBrightness == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tv_color_name;
      TextView tvColorName = ViewBindings.findChildViewById(rootView, id);
      if (tvColorName == null) {
        break missingId;
      }

      id = R.id.tv_marquee_preview;
      TextView tvMarqueePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvMarqueePreview == null) {
        break missingId;
      }

      id = R.id.tv_preview_label;
      TextView tvPreviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewLabel == null) {
        break missingId;
      }

      id = R.id.view_preview_color;
      View viewPreviewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewPreviewColor == null) {
        break missingId;
      }

      id = R.id.view_preview_dim;
      View viewPreviewDim = ViewBindings.findChildViewById(rootView, id);
      if (viewPreviewDim == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a tree whose root is not a
      // NestedScrollView fails here with ClassCastException rather than with the missing-view
      // message.
      return new FragmentScreenLightBinding((NestedScrollView) rootView, btnAutoLaunch,
          btnCustomColor, btnFullScreen, btnLock, btnMarqueeFull, btnSceneFill, btnSceneNight,
          btnSceneOutage, btnSceneSupport, etMarquee, layoutMarqueePreview, layoutSwatches,
          sectionMarquee, seekBrightness, tvBrightnessValue, tvColorName, tvMarqueePreview,
          tvPreviewLabel, viewPreviewColor, viewPreviewDim);
    }
    // Reports the package-qualified name rather than the raw integer, e.g.
    // "com.lannorel.template:id/btn_lock" when the lock button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException carrying the resolved name,
    // so the failure shows at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
