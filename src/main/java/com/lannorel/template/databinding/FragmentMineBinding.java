/*
 * Binds the fragment_mine layout: three TextView buttons, four setting rows exposed as
 * ItemSettingSwitchBinding, and four more TextViews. inflate builds the tree and defers to bind,
 * which resolves each id in order and calls the private constructor only when all are found.
 * Otherwise bind throws a NullPointerException naming the first absent id.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnUserAgreement;

  /**
   * The four row fields are nested bindings made by ItemSettingSwitchBinding.bind from the view
   * under each row_ id, so their inner widgets are reached through those objects.
   */
  @NonNull
  public final ItemSettingSwitchBinding rowAutoLaunch;

  @NonNull
  public final ItemSettingSwitchBinding rowCloseOnExit;

  @NonNull
  public final ItemSettingSwitchBinding rowHaptic;

  @NonNull
  public final ItemSettingSwitchBinding rowLock;

  @NonNull
  public final TextView tvCapBrightness;

  @NonNull
  public final TextView tvCapSensor;

  @NonNull
  public final TextView tvCapTorch;

  @NonNull
  public final TextView tvIcp;

  /**
   * Private, and its only caller is bind, which passes the 11 child references in the order
   * declared here.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnFeedback,
      @NonNull TextView btnPrivacy, @NonNull TextView btnUserAgreement,
      @NonNull ItemSettingSwitchBinding rowAutoLaunch,
      @NonNull ItemSettingSwitchBinding rowCloseOnExit, @NonNull ItemSettingSwitchBinding rowHaptic,
      @NonNull ItemSettingSwitchBinding rowLock, @NonNull TextView tvCapBrightness,
      @NonNull TextView tvCapSensor, @NonNull TextView tvCapTorch, @NonNull TextView tvIcp) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnPrivacy = btnPrivacy;
    this.btnUserAgreement = btnUserAgreement;
    this.rowAutoLaunch = rowAutoLaunch;
    this.rowCloseOnExit = rowCloseOnExit;
    this.rowHaptic = rowHaptic;
    this.rowLock = rowLock;
    this.tvCapBrightness = tvCapBrightness;
    this.tvCapSensor = tvCapSensor;
    this.tvCapTorch = tvCapTorch;
    this.tvIcp = tvIcp;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because it is given false. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, so once one id is missing the later ids are never queried.
    // The id variable carries the failing id out of the block.
    missingId: {
      id = R.id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_user_agreement;
      TextView btnUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAgreement == null) {
        break missingId;
      }

      id = R.id.row_auto_launch;
      View rowAutoLaunch = ViewBindings.findChildViewById(rootView, id);
      if (rowAutoLaunch == null) {
        break missingId;
      }
      // The row bindings are created partway through. A missing tv_ id after them still throws,
      // and these nested bindings are dropped.
      ItemSettingSwitchBinding binding_rowAutoLaunch = ItemSettingSwitchBinding.bind(rowAutoLaunch);

      id = R.id.row_close_on_exit;
      View rowCloseOnExit = ViewBindings.findChildViewById(rootView, id);
      if (rowCloseOnExit == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_rowCloseOnExit = ItemSettingSwitchBinding.bind(rowCloseOnExit);

      id = R.id.row_haptic;
      View rowHaptic = ViewBindings.findChildViewById(rootView, id);
      if (rowHaptic == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_rowHaptic = ItemSettingSwitchBinding.bind(rowHaptic);

      id = R.id.row_lock;
      View rowLock = ViewBindings.findChildViewById(rootView, id);
      if (rowLock == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_rowLock = ItemSettingSwitchBinding.bind(rowLock);

      id = R.id.tv_cap_brightness;
      TextView tvCapBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvCapBrightness == null) {
        break missingId;
      }

      id = R.id.tv_cap_sensor;
      TextView tvCapSensor = ViewBindings.findChildViewById(rootView, id);
      if (tvCapSensor == null) {
        break missingId;
      }

      id = R.id.tv_cap_torch;
      TextView tvCapTorch = ViewBindings.findChildViewById(rootView, id);
      if (tvCapTorch == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      // The NestedScrollView cast happens only after all 11 lookups, so the root's type is checked
      // last.
      return new FragmentMineBinding((NestedScrollView) rootView, btnFeedback, btnPrivacy,
          btnUserAgreement, binding_rowAutoLaunch, binding_rowCloseOnExit, binding_rowHaptic,
          binding_rowLock, tvCapBrightness, tvCapSensor, tvCapTorch, tvIcp);
    }
    // If, say, row_haptic is absent, id holds R.id.row_haptic, and the message ends with its
    // package:id/row_haptic resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
