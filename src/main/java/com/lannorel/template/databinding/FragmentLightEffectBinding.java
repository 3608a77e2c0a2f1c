/*
 * Collects the views of the fragment_light_effect layout into final fields, with eight mode
 * entries exposed as ItemEffectModeBinding objects instead of raw views. Control runs from inflate
 * to bind to the private constructor, and bind can also be called alone on a tree that is already
 * inflated. Every lookup is required, so one absent id stops binding with a NullPointerException
 * that names it, and no partial binding is returned.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

public final class FragmentLightEffectBinding implements ViewBinding {
  /**
   * Scroll container at the top of the layout. bind casts its argument to this type only after all
   * child lookups pass.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView btnAutoLaunch;

  @NonNull
  public final ImageView btnLock;

  /**
   * Eight ItemEffectModeBinding fields follow, each built from the view under its own btn_mode_
   * id. The widgets inside those entries are reached through the nested binding, not through this
   * class.
   */
  @NonNull
  public final ItemEffectModeBinding btnModeAlarm;

  @NonNull
  public final ItemEffectModeBinding btnModeDance;

  @NonNull
  public final ItemEffectModeBinding btnModeFault;

  @NonNull
  public final ItemEffectModeBinding btnModeMorse;

  @NonNull
  public final ItemEffectModeBinding btnModeSos;

  @NonNull
  public final ItemEffectModeBinding btnModeSteady;

  @NonNull
  public final ItemEffectModeBinding btnModeStrobe;

  @NonNull
  public final ItemEffectModeBinding btnModeSupport;

  @NonNull
  public final TextView btnSpeedFast;

  @NonNull
  public final TextView btnSpeedMedium;

  @NonNull
  public final TextView btnSpeedSlow;

  @NonNull
  public final ImageView ivOrb;

  @NonNull
  public final TextView tvNoFlash;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Takes 17 child references plus the root. The argument order must match the single call in
   * bind: many neighbouring parameters share a type, so a swap would still compile and would bind
   * the wrong views.
   */
  private FragmentLightEffectBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnAction, @NonNull ImageView btnAutoLaunch, @NonNull ImageView btnLock,
      @NonNull ItemEffectModeBinding btnModeAlarm, @NonNull ItemEffectModeBinding btnModeDance,
      @NonNull ItemEffectModeBinding btnModeFault, @NonNull ItemEffectModeBinding btnModeMorse,
      @NonNull ItemEffectModeBinding btnModeSos, @NonNull ItemEffectModeBinding btnModeSteady,
      @NonNull ItemEffectModeBinding btnModeStrobe, @NonNull ItemEffectModeBinding btnModeSupport,
      @NonNull TextView btnSpeedFast, @NonNull TextView btnSpeedMedium,
      @NonNull TextView btnSpeedSlow, @NonNull ImageView ivOrb, @NonNull TextView tvNoFlash,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnAutoLaunch = btnAutoLaunch;
    this.btnLock = btnLock;
    this.btnModeAlarm = btnModeAlarm;
    this.btnModeDance = btnModeDance;
    this.btnModeFault = btnModeFault;
    this.btnModeMorse = btnModeMorse;
    this.btnModeSos = btnModeSos;
    this.btnModeSteady = btnModeSteady;
    this.btnModeStrobe = btnModeStrobe;
    this.btnModeSupport = btnModeSupport;
    this.btnSpeedFast = btnSpeedFast;
    this.btnSpeedMedium = btnSpeedMedium;
    this.btnSpeedSlow = btnSpeedSlow;
    this.ivOrb = ivOrb;
    this.tvNoFlash = tvNoFlash;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attaching. The caller adds getRoot to a container later if
   * needed.
   */
  @NonNull
  public static FragmentLightEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, and then the root gets no layout params from it. attachToRoot stays
    // false, so the returned view is the layout root and never the parent.
    View root = inflater.inflate(R.layout.fragment_light_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from any source, such as one inflated elsewhere from fragment_light_effect.
   * Lookups search below rootView, so the ids must be inside its subtree.
   */
  @NonNull
  public static FragmentLightEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup fails, break leaves this block with id
    // holding that resource id. The code after the block turns it into a name.
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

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

      id = R.id.btn_mode_alarm;
      View btnModeAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnModeAlarm == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before later ids are checked. A
      // later missing id therefore throws and discards the nested bindings already made.
      ItemEffectModeBinding binding_btnModeAlarm = ItemEffectModeBinding.bind(btnModeAlarm);

      id = R.id.btn_mode_dance;
      View btnModeDance = ViewBindings.findChildViewById(rootView, id);
      if (btnModeDance == null) {
        break missingId;
      }
      ItemEffectModeBinding binding_btnModeDance = ItemEffectModeBinding.bind(btnModeDance);

      id = R.id.btn_mode_fault;
      View btnModeFault = ViewBindings.findChildViewById(rootView, id);
      if (btnModeFault == null) {
        break missingId;
      }
      ItemEffectModeBinding binding_btnModeFault = ItemEffectModeBinding.bind(btnModeFault);

      id = R.id.btn_mode_morse;
      View btnModeMorse = ViewBindings.findChildViewById(rootView, id);
      if (btnModeMorse == null) {
        break missingId;
      }
      ItemEffectModeBinding binding_btnModeMorse = ItemEffectModeBinding.bind(btnModeMorse);

      id = R.id.btn_mode_sos;
      View btnModeSos = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSos == null) {
        break missingId;
      }
      ItemEffectModeBinding binding_btnModeSos = ItemEffectModeBinding.bind(btnModeSos);

      id = R.id.btn_mode_steady;
      View btnModeSteady = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSteady == null) {
        break missingId;
      }
      ItemEffectModeBinding binding_btnModeSteady = ItemEffectModeBinding.bind(btnModeSteady);

      id = R.id.btn_mode_strobe;
      View btnModeStrobe = ViewBindings.findChildViewById(rootView, id);
      if (btnModeStrobe == null) {
        break missingId;
      }
      ItemEffectModeBinding binding_btnModeStrobe = ItemEffectModeBinding.bind(btnModeStrobe);

      id = R.id.btn_mode_support;
      View btnModeSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSupport == null) {
        break missingId;
      }
      ItemEffectModeBinding binding_btnModeSupport = ItemEffectModeBinding.bind(btnModeSupport);

      id = R.id.btn_speed_fast;
      TextView btnSpeedFast = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedFast == null) {
        break missingId;
      }

      id = R.id.btn_speed_medium;
      TextView btnSpeedMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedMedium == null) {
        break missingId;
      }

      id = R.id.btn_speed_slow;
      TextView btnSpeedSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedSlow == null) {
        break missingId;
      }

      id = R.id.iv_orb;
      ImageView ivOrb = ViewBindings.findChildViewById(rootView, id);
      if (ivOrb == null) {
        break missingId;
      }

      id = R.id.tv_no_flash;
      TextView tvNoFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFlash == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // All 17 lookups succeeded. The root is cast only here, so a root that is not a
      // NestedScrollView raises ClassCastException rather than the missing-view error.
      return new FragmentLightEffectBinding((NestedScrollView) rootView, btnAction, btnAutoLaunch,
          btnLock, binding_btnModeAlarm, binding_btnModeDance, binding_btnModeFault,
          binding_btnModeMorse, binding_btnModeSos, binding_btnModeSteady, binding_btnModeStrobe,
          binding_btnModeSupport, btnSpeedFast, btnSpeedMedium, btnSpeedSlow, ivOrb, tvNoFlash,
          tvSubtitle);
    }
    // For example, with btn_action present but btn_auto_launch absent, the message names
    // btn_auto_launch, and nothing after it in the order is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
