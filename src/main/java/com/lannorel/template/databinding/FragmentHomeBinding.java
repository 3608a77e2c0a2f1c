/*
 * Gives direct, typed references to the views of the fragment_home layout, so callers reach them
 * as fields instead of searching the tree each time. Both inflate overloads turn the layout
 * resource into a view tree and hand its root to bind, which is the only path to the private
 * constructor. bind looks up each required id in a fixed order and wraps the four mode entries in
 * ItemTorchModeBinding. It fails at the first id it cannot find, so an object is returned only
 * when every lookup succeeded. All fields are final and assigned once.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree. The layout's top element must be a NestedScrollView, because bind
   * casts the view it is given to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnAutoLaunch;

  @NonNull
  public final TextView btnLaunchAuto;

  @NonNull
  public final TextView btnLaunchManual;

  @NonNull
  public final TextView btnLaunchSos;

  @NonNull
  public final ImageView btnLock;

  /**
   * Each of the four mode fields is a nested binding built by ItemTorchModeBinding.bind from the
   * view under its btn_mode_ id, not a plain widget. Reach the widgets inside an entry through
   * that binding's own fields.
   */
  @NonNull
  public final ItemTorchModeBinding btnModeFind;

  @NonNull
  public final ItemTorchModeBinding btnModeOutdoor;

  @NonNull
  public final ItemTorchModeBinding btnModeScreen;

  @NonNull
  public final ItemTorchModeBinding btnModeSos;

  @NonNull
  public final FrameLayout btnPower;

  @NonNull
  public final TextView btnTimer15;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimer5;

  @NonNull
  public final TextView btnTimerOff;

  @NonNull
  public final ImageView ivPowerIcon;

  @NonNull
  public final LinearLayout layoutFault;

  @NonNull
  public final SeekBar seekBrightness;

  @NonNull
  public final TextView tvBatteryEstimate;

  @NonNull
  public final TextView tvBrandSubtitle;

  @NonNull
  public final TextView tvBrandTitle;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvFaultMessage;

  @NonNull
  public final TextView tvFaultTitle;

  @NonNull
  public final TextView tvLaunchLabel;

  @NonNull
  public final TextView tvTimerLabel;

  @NonNull
  public final TextView tvTorchState;

  @NonNull
  public final View viewBeam;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores the
   * arguments unchanged and does no checks of its own.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnAutoLaunch,
      @NonNull TextView btnLaunchAuto, @NonNull TextView btnLaunchManual,
      @NonNull TextView btnLaunchSos, @NonNull ImageView btnLock,
      @NonNull ItemTorchModeBinding btnModeFind, @NonNull ItemTorchModeBinding btnModeOutdoor,
      @NonNull ItemTorchModeBinding btnModeScreen, @NonNull ItemTorchModeBinding btnModeSos,
      @NonNull FrameLayout btnPower, @NonNull TextView btnTimer15, @NonNull TextView btnTimer30,
      @NonNull TextView btnTimer5, @NonNull TextView btnTimerOff, @NonNull ImageView ivPowerIcon,
      @NonNull LinearLayout layoutFault, @NonNull SeekBar seekBrightness,
      @NonNull TextView tvBatteryEstimate, @NonNull TextView tvBrandSubtitle,
      @NonNull TextView tvBrandTitle, @NonNull TextView tvBrightnessValue,
      @NonNull TextView tvFaultMessage, @NonNull TextView tvFaultTitle,
      @NonNull TextView tvLaunchLabel, @NonNull TextView tvTimerLabel,
      @NonNull TextView tvTorchState, @NonNull View viewBeam) {
    this.rootView = rootView;
    this.btnAutoLaunch = btnAutoLaunch;
    this.btnLaunchAuto = btnLaunchAuto;
    this.btnLaunchManual = btnLaunchManual;
    this.btnLaunchSos = btnLaunchSos;
    this.btnLock = btnLock;
    this.btnModeFind = btnModeFind;
    this.btnModeOutdoor = btnModeOutdoor;
    this.btnModeScreen = btnModeScreen;
    this.btnModeSos = btnModeSos;
    this.btnPower = btnPower;
    this.btnTimer15 = btnTimer15;
    this.btnTimer30 = btnTimer30;
    this.btnTimer5 = btnTimer5;
    this.btnTimerOff = btnTimerOff;
    this.ivPowerIcon = ivPowerIcon;
    this.layoutFault = layoutFault;
    this.seekBrightness = seekBrightness;
    this.tvBatteryEstimate = tvBatteryEstimate;
    this.tvBrandSubtitle = tvBrandSubtitle;
    this.tvBrandTitle = tvBrandTitle;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvFaultMessage = tvFaultMessage;
    this.tvFaultTitle = tvFaultTitle;
    this.tvLaunchLabel = tvLaunchLabel;
    this.tvTimerLabel = tvTimerLabel;
    this.tvTorchState = tvTorchState;
    this.viewBeam = viewBeam;
  }

  /**
   * Declared as NestedScrollView, which narrows the ViewBinding return type, so callers can use
   * scrolling methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * until something later adds the root to a container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent is used only to build the
    // root's layout params, and the explicit addView below does the attaching. As a result this
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Does not inflate anything. It accepts any view already inflated from fragment_home and
   * searches the subtree under rootView for each id.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets a failed lookup jump straight past the constructor call while id
    // still holds the id that failed. Only a pass with no failed lookup reaches the return inside
    // the block.
    missingId: {
      id = R.id.btn_auto_launch;
      // findChildViewById returns null, not an exception, when the id is absent. The result is
      // assigned to the declared widget type, so a view of another class under this id fails with
      // ClassCastException instead of the missing-view error.
      ImageView btnAutoLaunch = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoLaunch == null) {
        break missingId;
      }

      id = R.id.btn_launch_auto;
      TextView btnLaunchAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchAuto == null) {
        break missingId;
      }

      id = R.id.btn_launch_manual;
      TextView btnLaunchManual = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchManual == null) {
        break missingId;
      }

      id = R.id.btn_launch_sos;
      TextView btnLaunchSos = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchSos == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_mode_find;
      View btnModeFind = ViewBindings.findChildViewById(rootView, id);
      if (btnModeFind == null) {
        break missingId;
      }
      // The mode entry is fetched as a plain View and then handed to ItemTorchModeBinding.bind to
      // build the nested binding. Any failure inside that call comes from that class, not from
      // this method's missing-id path.
      ItemTorchModeBinding binding_btnModeFind = ItemTorchModeBinding.bind(btnModeFind);

      id = R.id.btn_mode_outdoor;
      View btnModeOutdoor = ViewBindings.findChildViewById(rootView, id);
      if (btnModeOutdoor == null) {
        break missingId;
      }
      ItemTorchModeBinding binding_btnModeOutdoor = ItemTorchModeBinding.bind(btnModeOutdoor);

      id = R.id.btn_mode_screen;
      View btnModeScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnModeScreen == null) {
        break missingId;
      }
      ItemTorchModeBinding binding_btnModeScreen = ItemTorchModeBinding.bind(btnModeScreen);

      id = R.id.btn_mode_sos;
      View btnModeSos = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSos == null) {
        break missingId;
      }
      ItemTorchModeBinding binding_btnModeSos = ItemTorchModeBinding.bind(btnModeSos);

      id = R.id.btn_power;
      FrameLayout btnPower = ViewBindings.findChildViewById(rootView, id);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btn_timer_15;
      TextView btnTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer15 == null) {
        break missingId;
      }

      id = R.id.btn_timer_30;
      TextView btnTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30 == null) {
        break missingId;
      }

      id = R.id.btn_timer_5;
      TextView btnTimer5 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer5 == null) {
        break missingId;
      }

      id = R.id.btn_timer_off;
      TextView btnTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerOff == null) {
        break missingId;
      }

      id = R.id.iv_power_icon;
      ImageView ivPowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerIcon == null) {
        break missingId;
      }

      id = R.id.layout_fault;
      LinearLayout layoutFault = ViewBindings.findChildViewById(rootView, id);
      if (layoutFault == null) {
        break missingId;
      }

      id = R.id.seek_brightness;
      SeekBar seekBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBrightness == null) {
        break missingId;
      }

      id = R.id.tv_battery_estimate;
      TextView tvBatteryEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryEstimate == null) {
        break missingId;
      }

      id = R.id.tv_brand_subtitle;
      TextView tvBrandSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_brand_title;
      TextView tvBrandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandTitle == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tv_fault_message;
      TextView tvFaultMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultMessage == null) {
        break missingId;
      }

      id = R.id.tv_fault_title;
      TextView tvFaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultTitle == null) {
        break missingId;
      }

      id = R.id.tv_launch_label;
      TextView tvLaunchLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchLabel == null) {
        break missingId;
      }

      id = R.id.tv_timer_label;
      TextView tvTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerLabel == null) {
        break missingId;
      }

      id = R.id.tv_torch_state;
      TextView tvTorchState = ViewBindings.findChildViewById(rootView, id);
      if (tvTorchState == null) {
        break missingId;
      }

      id = R.id.view_beam;
      View viewBeam = ViewBindings.findChildViewById(rootView, id);
      if (viewBeam == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The root's type is not checked until
      // this cast, so a root of another type fails here with ClassCastException.
      return new FragmentHomeBinding((NestedScrollView) rootView, btnAutoLaunch, btnLaunchAuto,
          btnLaunchManual, btnLaunchSos, btnLock, binding_btnModeFind, binding_btnModeOutdoor,
          binding_btnModeScreen, binding_btnModeSos, btnPower, btnTimer15, btnTimer30, btnTimer5,
          btnTimerOff, ivPowerIcon, layoutFault, seekBrightness, tvBatteryEstimate, tvBrandSubtitle,
          tvBrandTitle, tvBrightnessValue, tvFaultMessage, tvFaultTitle, tvLaunchLabel,
          tvTimerLabel, tvTorchState, viewBeam);
    }
    // Only the first missing id is reported. For example, if btn_auto_launch is found but
    // btn_launch_auto is not, id still holds R.id.btn_launch_auto, and getResourceName gives its
    // package:id/btn_launch_auto form. Any later missing ids go unchecked until this one exists.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure happens at bind time, so no instance ever holds a null field, and every field's
    // @NonNull holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
