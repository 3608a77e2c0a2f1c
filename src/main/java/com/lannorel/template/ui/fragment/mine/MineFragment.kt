/*
 * Runs the settings screen: four switch rows, feedback and legal-page links, and text showing what
 * the device can do. initView registers each switch row with its callback but leaves the switch
 * without a listener. onViewStateRestored copies a snapshot of flashlightViewModel.uiState into
 * the switches while syncingSwitch is set, then attaches the listeners. Turning auto-launch on
 * goes through the camera-permission flow: it writes AUTO at once when the permission is already
 * held, otherwise it shows a confirm dialog and then the system request, and a refusal puts the
 * switch back to MANUAL. Capability text is collected from settingsViewModel while the view is
 * started and refreshed on every resume.
 */
package com.lannorel.template.ui.fragment.mine

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.switchmaterial.SwitchMaterial
import com.meldelor.admodule.activity.DataManager
import com.lannorel.mymirror.ui.base.BaseFragment
import com.lannorel.template.R
import com.lannorel.template.UrlConfig
import com.lannorel.template.databinding.FragmentMineBinding
import com.lannorel.template.databinding.ItemSettingSwitchBinding
import com.lannorel.template.domain.flashlight.LaunchMode
import com.lannorel.template.ui.activity.FeedbackActivity
import com.lannorel.template.ui.activity.WebActivity
import com.lannorel.template.ui.dialog.PermissionConfirmDialog
import com.lannorel.template.ui.dialog.PermissionUsageTipDialog
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.settings.DeviceCapabilityState
import com.lannorel.template.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

class MineFragment : BaseFragment<FragmentMineBinding>() {

    private val flashlightViewModel: FlashlightViewModel by activityViewModels()
    internal val settingsViewModel: SettingsViewModel by activityViewModels()
    /**
     * Set when the user turns auto-launch on and cleared when the permission flow ends; the
     * permission result writes AUTO only while this is true.
     */
    private var pendingAutoLaunchEnable = false
    /**
     * Filled in initView in registration order and emptied in onDestroyView, so it only ever holds
     * bindings of the current view.
     */
    private val settingRows = mutableListOf<SettingRow>()
    /**
     * True while code itself writes switch state, so the listeners ignore those changes and do not
     * call back into the view model.
     */
    private var syncingSwitch = false
    /**
     * Reset in both initView and onDestroyView so each new view instance gets its listeners
     * attached once.
     */
    private var switchListenersAttached = false

    /**
     * A grant with a pending request writes AUTO. A denial always turns the switch off and writes
     * MANUAL, whether or not a request was pending. A grant with nothing pending is only forwarded
     * to the view model.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            PermissionUsageTipDialog.dismissCurrent()
            flashlightViewModel.onPermissionResult(granted)
            if (granted && pendingAutoLaunchEnable) {
                enableAutoLaunchPreference()
            } else if (!granted) {
                revertAutoLaunchSwitch()
            }
            // Cleared on every outcome so the next request starts from a clean state.
            pendingAutoLaunchEnable = false
        }

    override fun initView() {
        // Clearing first keeps bindings from an earlier view out of the list when the view is
        // rebuilt.
        settingRows.clear()
        switchListenersAttached = false

        registerSettingRow(
            rowBinding = binding.rowAutoLaunch,
            titleRes = R.string.settings_auto_launch_title,
            descRes = R.string.settings_auto_launch_desc
        ) { enabled ->
            if (enabled) {
                // AUTO is not written here; requestCameraForAutoLaunch writes it only once the
                // camera permission is held, and reverts the switch otherwise.
                requestCameraForAutoLaunch()
            } else {
                flashlightViewModel.updateLaunchModePreference(LaunchMode.MANUAL)
                DataManager.processName(activity,"settings_auto_launch_false")
            }
        }

        registerSettingRow(
            rowBinding = binding.rowLock,
            titleRes = R.string.settings_lock_title,
            descRes = R.string.settings_lock_desc
        ) { enabled ->
            flashlightViewModel.updateLockPreference(enabled)
            DataManager.processName(activity,"settings_lock_$enabled")
        }

        registerSettingRow(
            rowBinding = binding.rowHaptic,
            titleRes = R.string.settings_haptic_title,
            descRes = R.string.settings_haptic_desc
        ) { enabled ->
            flashlightViewModel.updateHapticPreference(enabled)
            DataManager.processName(activity,"settings_haptic_$enabled")
        }

        registerSettingRow(
            rowBinding = binding.rowCloseOnExit,
            titleRes = R.string.settings_close_on_exit_title,
            descRes = R.string.settings_close_on_exit_desc
        ) { enabled ->
            flashlightViewModel.updateCloseOnExitPreference(enabled)
            DataManager.processName(activity,"settings_close_on_exit_$enabled")
        }

        binding.btnFeedback.setOnClickListener {
            startActivity(FeedbackActivity::class.java)
            DataManager.processName(activity,"settings_feedback")
        }

        binding.btnUserAgreement.setOnClickListener {
            WebActivity.start(
                requireContext(),
                UrlConfig.USER_URL,
                getString(R.string.settings_agreement_title)
            )
            DataManager.processName(activity,"settings_user_agreement")
        }

        binding.btnPrivacy.setOnClickListener {
            WebActivity.start(
                requireContext(),
                UrlConfig.POLICY_URL,
                getString(R.string.settings_privacy_title)
            )
            DataManager.processName(activity,"settings_privacy")
        }
        // Sent each time the view is built, not on each resume.
        DataManager.processName(activity,"settings_page")

    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start,
            // and it ends with the view lifecycle rather than the fragment's.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingsViewModel.capabilities.collect {
                    renderCapabilities(it)
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Refreshing on every resume lets the capability text follow device changes made while
        // another screen was in front.
        settingsViewModel.refresh()
    }

    /**
     * Switch state is set here, after the framework restores view state, so restored values cannot
     * override the view model.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Re-apply switch states from the flashlight UI state once view state is restored.
        bindSettingsSwitches()
    }

    override fun onDestroyView() {
        switchListenersAttached = false
        settingRows.forEach { row ->
            // Prevent stale listeners from a previous view instance.
            row.binding.switchSetting.setOnCheckedChangeListener(null)
        }
        settingRows.clear()
        super.onDestroyView()
    }

    // -------------------------------------------------------------------------
    // Settings switches (rendered from FlashlightViewModel.uiState)
    // -------------------------------------------------------------------------

    private fun registerSettingRow(
        rowBinding: ItemSettingSwitchBinding,
        titleRes: Int,
        descRes: Int,
        onChanged: (Boolean) -> Unit
    ) {
        rowBinding.tvTitle.setText(titleRes)
        rowBinding.tvDesc.setText(descRes)
        // Switch state comes from flashlightViewModel.uiState, so the view's own save/restore is disabled.
        rowBinding.switchSetting.isSaveEnabled = false
        // Left without a listener so the first sync in bindSettingsSwitches cannot fire any
        // callback.
        rowBinding.switchSetting.setOnCheckedChangeListener(null)
        settingRows.add(SettingRow(rowBinding, onChanged))
    }

    private fun bindSettingsSwitches() {
        // Returns without touching the switches if the fragment is detached or has no view,
        // because binding would not be usable.
        if (!isAdded || view == null) return
        // Reads the current value once; this is a snapshot, not a subscription.
        val state = flashlightViewModel.uiState.value

        // Both the flag and the removed listeners stop these writes from reaching the row
        // callbacks.
        syncingSwitch = true
        settingRows.forEach { it.binding.switchSetting.setOnCheckedChangeListener(null) }

        binding.rowAutoLaunch.switchSetting.applySwitchState(state.launchMode == LaunchMode.AUTO)
        binding.rowLock.switchSetting.applySwitchState(state.isLocked)
        binding.rowHaptic.switchSetting.applySwitchState(state.hapticEnabled)
        binding.rowCloseOnExit.switchSetting.applySwitchState(state.closeOnExit)

        syncingSwitch = false

        // Attaches the listeners only when the flag is false, which is the case after initView or
        // onDestroyView has reset it.
        if (!switchListenersAttached) {
            attachSettingListeners()
            switchListenersAttached = true
        }
    }

    /**
     * Assigns only when the value differs, so an unchanged switch raises no change event.
     */
    private fun SwitchMaterial.applySwitchState(checked: Boolean) {
        if (isChecked != checked) {
            isChecked = checked
        }
    }

    /**
     * Each listener calls the callback registered with its own row; programmatic changes are
     * dropped while syncingSwitch is true.
     */
    private fun attachSettingListeners() {
        settingRows.forEach { row ->
            row.binding.switchSetting.setOnCheckedChangeListener { _, isChecked ->
                if (syncingSwitch) return@setOnCheckedChangeListener
                row.onChanged(isChecked)
            }
        }
    }

    private fun enableAutoLaunchPreference() {
        flashlightViewModel.updateLaunchModePreference(LaunchMode.AUTO)
        DataManager.processName(activity,"settings_auto_launch_true")
    }

    /**
     * Turning the switch off under syncingSwitch keeps the auto-launch callback from running its
     * off branch and sending its event; MANUAL is then written directly.
     */
    private fun revertAutoLaunchSwitch() {
        syncingSwitch = true
        binding.rowAutoLaunch.switchSetting.isChecked = false
        syncingSwitch = false
        flashlightViewModel.updateLaunchModePreference(LaunchMode.MANUAL)
    }

    /**
     * Pending is set first so that a later permission result knows the request came from this
     * switch.
     */
    private fun requestCameraForAutoLaunch() {
        pendingAutoLaunchEnable = true
        if (hasCameraPermission()) {
            // Tells the view model only when its stored flag is still false, for example when the
            // permission was granted outside this screen.
            if (!flashlightViewModel.uiState.value.permissionGranted) {
                flashlightViewModel.onPermissionResult(true)
            }
            enableAutoLaunchPreference()
            pendingAutoLaunchEnable = false
            return
        }

        val title = getString(R.string.permission_camera_title)
        val message = getString(R.string.permission_camera_message)

        PermissionConfirmDialog.showForPermission(
            requireActivity(),
            title = title,
            message = message,
            onCancel = {
                pendingAutoLaunchEnable = false
                revertAutoLaunchSwitch()
            },
            onConfirm = {
                if (!isAdded) {
                    pendingAutoLaunchEnable = false
                    revertAutoLaunchSwitch()
                    return@showForPermission
                }
                PermissionUsageTipDialog.show(
                    requireActivity(),
                    message = getString(R.string.permission_camera_usage_tip)
                )
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        )
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    // -------------------------------------------------------------------------
    // Device capability display
    // -------------------------------------------------------------------------

    internal fun renderCapabilities(state: DeviceCapabilityState) {
        binding.tvCapTorch.setText(
            if (state.hasFlash) R.string.settings_cap_available
            else R.string.settings_cap_unavailable
        )
        binding.tvCapBrightness.setText(
            if (state.supportsBrightness) R.string.settings_cap_supported
            else R.string.settings_cap_unsupported
        )
        binding.tvCapSensor.setText(
            when {
                state.hasCompassSensor && state.hasLightSensor -> R.string.settings_cap_sensor_ok
                !state.hasCompassSensor && !state.hasLightSensor -> R.string.settings_cap_sensor_none
                else -> R.string.settings_cap_sensor_partial
            }
        )
    }

    /**
     * Links a row binding to the callback that attachSettingListeners wires to that row's switch.
     */
    private data class SettingRow(
        val binding: ItemSettingSwitchBinding,
        val onChanged: (Boolean) -> Unit
    )
}
