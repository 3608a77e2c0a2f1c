/*
 * Holds typed references to the views of the fragment_tools layout, among them a CameraX
 * PreviewView, a RecyclerView, a SeekBar and several panels, so callers can use them without
 * looking each one up. Both inflate overloads build the tree from that layout and pass its root to
 * bind. bind resolves all twenty-four child ids in a fixed order and alone calls the private
 * constructor. A binding is returned only when every child and a NestedScrollView root are
 * present, so each field is non-null and never reassigned. FragmentScreenLightBinding also looks
 * up the ids btn_auto_launch and btn_lock, but each binding searches only under the root it is
 * given, so neither picks up the other's views.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

/**
 * Every field is final and assigned once, so a binding belongs to a single inflated tree; each new
 * inflate call yields a new tree with its own binding.
 */
public final class FragmentToolsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a NestedScrollView rather than a
   * plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnAutoLaunch;

  @NonNull
  public final ImageView btnLock;

  @NonNull
  public final ImageView ivRulerScale;

  @NonNull
  public final LinearLayout layoutControlCard;

  @NonNull
  public final FrameLayout layoutLevelTrack;

  @NonNull
  public final FrameLayout panelCompass;

  @NonNull
  public final FrameLayout panelLevel;

  @NonNull
  public final FrameLayout panelMagnifier;

  @NonNull
  public final LinearLayout panelMeter;

  @NonNull
  public final FrameLayout panelRuler;

  @NonNull
  public final LinearLayout panelTips;

  /**
   * The PreviewView is bound like any other view and nothing here starts a camera, so any camera
   * use is left to the code holding the binding.
   */
  @NonNull
  public final PreviewView previewCamera;

  @NonNull
  public final RecyclerView rvToolGrid;

  @NonNull
  public final SeekBar seekControl;

  @NonNull
  public final TextView tvCameraPlaceholder;

  @NonNull
  public final TextView tvCompassHeading;

  @NonNull
  public final TextView tvControlTitle;

  @NonNull
  public final TextView tvControlValue;

  @NonNull
  public final TextView tvLevelCopy;

  @NonNull
  public final TextView tvMagnifierLabel;

  @NonNull
  public final TextView tvMeterCopy;

  /**
   * Declared as ImageView, so image methods are available on it without a cast, unlike
   * viewLevelBubble and viewLightFill, which are plain View.
   */
  @NonNull
  public final ImageView viewCompassNeedle;

  @NonNull
  public final View viewLevelBubble;

  @NonNull
  public final View viewLightFill;

  /**
   * Private so that only bind creates instances. The parameter order must match the call at the
   * end of bind. The list holds seven TextViews, five FrameLayouts, four ImageViews and three
   * LinearLayouts, so swapping two arguments of the same type would still compile but point fields
   * at the wrong views.
   */
  private FragmentToolsBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnAutoLaunch,
      @NonNull ImageView btnLock, @NonNull ImageView ivRulerScale,
      @NonNull LinearLayout layoutControlCard, @NonNull FrameLayout layoutLevelTrack,
      @NonNull FrameLayout panelCompass, @NonNull FrameLayout panelLevel,
      @NonNull FrameLayout panelMagnifier, @NonNull LinearLayout panelMeter,
      @NonNull FrameLayout panelRuler, @NonNull LinearLayout panelTips,
      @NonNull PreviewView previewCamera, @NonNull RecyclerView rvToolGrid,
      @NonNull SeekBar seekControl, @NonNull TextView tvCameraPlaceholder,
      @NonNull TextView tvCompassHeading, @NonNull TextView tvControlTitle,
      @NonNull TextView tvControlValue, @NonNull TextView tvLevelCopy,
      @NonNull TextView tvMagnifierLabel, @NonNull TextView tvMeterCopy,
      @NonNull ImageView viewCompassNeedle, @NonNull View viewLevelBubble,
      @NonNull View viewLightFill) {
    this.rootView = rootView;
    this.btnAutoLaunch = btnAutoLaunch;
    this.btnLock = btnLock;
    this.ivRulerScale = ivRulerScale;
    this.layoutControlCard = layoutControlCard;
    this.layoutLevelTrack = layoutLevelTrack;
    this.panelCompass = panelCompass;
    this.panelLevel = panelLevel;
    this.panelMagnifier = panelMagnifier;
    this.panelMeter = panelMeter;
    this.panelRuler = panelRuler;
    this.panelTips = panelTips;
    this.previewCamera = previewCamera;
    this.rvToolGrid = rvToolGrid;
    this.seekControl = seekControl;
    this.tvCameraPlaceholder = tvCameraPlaceholder;
    this.tvCompassHeading = tvCompassHeading;
    this.tvControlTitle = tvControlTitle;
    this.tvControlValue = tvControlValue;
    this.tvLevelCopy = tvLevelCopy;
    this.tvMagnifierLabel = tvMagnifierLabel;
    this.tvMeterCopy = tvMeterCopy;
    this.viewCompassNeedle = viewCompassNeedle;
    this.viewLevelBubble = viewLevelBubble;
    this.viewLightFill = viewLightFill;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached and no container supplies layout params for the root; the
    // caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, since it would then return the parent, not
    // the layout root that bind expects. parent is passed only so the root receives layout params
    // suited to it.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from btn_auto_launch to view_light_fill and stop at the first absent id. For
   * example, if everything up to rv_tool_grid exists but seek_control is missing, id is left at
   * R.id.seek_control and the thirteen views already found are discarded. The message names
   * seek_control, and the remaining ten ids are not checked.
   */
  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_auto_launch;
      ImageView btnAutoLaunch = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoLaunch == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.iv_ruler_scale;
      ImageView ivRulerScale = ViewBindings.findChildViewById(rootView, id);
      if (ivRulerScale == null) {
        break missingId;
      }

      id = R.id.layout_control_card;
      LinearLayout layoutControlCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlCard == null) {
        break missingId;
      }

      id = R.id.layout_level_track;
      FrameLayout layoutLevelTrack = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelTrack == null) {
        break missingId;
      }

      id = R.id.panel_compass;
      FrameLayout panelCompass = ViewBindings.findChildViewById(rootView, id);
      if (panelCompass == null) {
        break missingId;
      }

      id = R.id.panel_level;
      FrameLayout panelLevel = ViewBindings.findChildViewById(rootView, id);
      if (panelLevel == null) {
        break missingId;
      }

      id = R.id.panel_magnifier;
      FrameLayout panelMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (panelMagnifier == null) {
        break missingId;
      }

      id = R.id.panel_meter;
      LinearLayout panelMeter = ViewBindings.findChildViewById(rootView, id);
      if (panelMeter == null) {
        break missingId;
      }

      id = R.id.panel_ruler;
      FrameLayout panelRuler = ViewBindings.findChildViewById(rootView, id);
      if (panelRuler == null) {
        break missingId;
      }

      id = R.id.panel_tips;
      LinearLayout panelTips = ViewBindings.findChildViewById(rootView, id);
      if (panelTips == null) {
        break missingId;
      }

      id = R.id.preview_camera;
      PreviewView previewCamera = ViewBindings.findChildViewById(rootView, id);
      if (previewCamera == null) {
        break missingId;
      }

      id = R.id.rv_tool_grid;
      RecyclerView rvToolGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvToolGrid == null) {
        break missingId;
      }

      id = R.id.seek_control;
      SeekBar seekControl = ViewBindings.findChildViewById(rootView, id);
      if (seekControl == null) {
        break missingId;
      }

      id = R.id.tv_camera_placeholder;
      TextView tvCameraPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_compass_heading;
      TextView tvCompassHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvCompassHeading == null) {
        break missingId;
      }

      id = R.id.tv_control_title;
      TextView tvControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvControlTitle == null) {
        break missingId;
      }

      id = R.id.tv_control_value;
      TextView tvControlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvControlValue == null) {
        break missingId;
      }

      id = R.id.tv_level_copy;
      TextView tvLevelCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelCopy == null) {
        break missingId;
      }

      id = R.id.tv_magnifier_label;
      TextView tvMagnifierLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMagnifierLabel == null) {
        break missingId;
      }

      id = R.id.tv_meter_copy;
      TextView tvMeterCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterCopy == null) {
        break missingId;
      }

      id = R.id.view_compass_needle;
      ImageView viewCompassNeedle = ViewBindings.findChildViewById(rootView, id);
      if (viewCompassNeedle == null) {
        break missingId;
      }

      id = R.id.view_level_bubble;
      View viewLevelBubble = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelBubble == null) {
        break missingId;
      }

      id = R.id.view_light_fill;
      View viewLightFill = ViewBindings.findChildViewById(rootView, id);
      if (viewLightFill == null) {
        break missingId;
      }

      // The cast comes only after all children were found, so a tree whose root is not a
      // NestedScrollView fails here with ClassCastException instead of a missing-view message.
      return new FragmentToolsBinding((NestedScrollView) rootView, btnAutoLaunch, btnLock,
          ivRulerScale, layoutControlCard, layoutLevelTrack, panelCompass, panelLevel,
          panelMagnifier, panelMeter, panelRuler, panelTips, previewCamera, rvToolGrid, seekControl,
          tvCameraPlaceholder, tvCompassHeading, tvControlTitle, tvControlValue, tvLevelCopy,
          tvMagnifierLabel, tvMeterCopy, viewCompassNeedle, viewLevelBubble, viewLightFill);
    }
    // Turns the numeric id into a readable name such as "com.lannorel.template:id/panel_ruler" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks a required id fails immediately at bind
    // rather than leaving a null field to surface later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
