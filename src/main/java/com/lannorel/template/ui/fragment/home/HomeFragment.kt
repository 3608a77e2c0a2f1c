/*
 * The home screen of a flashlight: it wires buttons, segment rows and a brightness slider to two
 * activity-scoped view models, one for the torch and one for light effects, and redraws every
 * widget from the combined state of both. Clicks only call into the view models, and renderState
 * only reads state back, so the screen follows whatever the view models emit. Actions that need
 * the torch pass through a camera-permission gate: a confirm dialog, then the system request,
 * whose callback either resumes a pending SOS start or calls toggleTorch(true).
 */
package com.lannorel.template.ui.fragment.home

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.meldelor.admodule.activity.DataManager
import com.lannorel.mymirror.ui.base.BaseFragment
import com.lannorel.template.R
import com.lannorel.template.databinding.FragmentHomeBinding
import com.lannorel.template.databinding.ItemTorchModeBinding
import com.lannorel.template.domain.flashlight.FlashlightFault
import com.lannorel.template.domain.flashlight.LaunchMode
import com.lannorel.template.domain.flashlight.LightEffectMode
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.dialog.PermissionConfirmDialog
import com.lannorel.template.ui.dialog.PermissionUsageTipDialog
import com.lannorel.template.ui.flashlight.FlashlightUiState
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.flashlight.LightEffectUiState
import com.lannorel.template.ui.flashlight.LightEffectViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * 首页：手电简约主界面；SOS 与方案联动。
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    /**
     * Activity-scoped, so torch state is shared with any other fragment of the host activity that
     * uses activityViewModels.
     */
    private val viewModel: FlashlightViewModel by activityViewModels()
    private val lightEffectViewModel: LightEffectViewModel by activityViewModels()
    /** 从首页「发起 SOS」进入、等待相机授权后接着打开 SOS。 */
    private var pendingSosStartAfterPermission = false

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        PermissionUsageTipDialog.dismissCurrent()
        // The view model learns the permission result before any torch or SOS call below.
        viewModel.onPermissionResult(granted)
        // Clearing the flag on denial stops a later grant, requested by a plain torch action, from
        // starting SOS.
        if (!granted) pendingSosStartAfterPermission = false
        if (granted) {
            if (pendingSosStartAfterPermission) {
                pendingSosStartAfterPermission = false
                selectLaunch(LaunchMode.SOS)
                startSosEffect()
                // Returning here skips toggleTorch(true), which would otherwise turn on a steady
                // beam that startSosEffect just forced off.
                return@registerForActivityResult
            }
            viewModel.toggleTorch(true)
        }
    }

    override fun initView() {
        setupModeButtons()

        // The checks run in priority order: an active light effect is stopped first, a locked
        // torch that is on only shows a hint, and only otherwise is the torch toggled.
        binding.btnPower.setOnClickListener {
            val ui = viewModel.uiState.value
            if (lightEffectViewModel.uiState.value.isActive) {
                requestTorchIfNeeded { stopLightEffect() }
                return@setOnClickListener
            }
            if (ui.isLocked && ui.isTorchOn) {
                showToast(getString(R.string.torch_locked_hint))
                return@setOnClickListener
            }
            requestTorchIfNeeded { viewModel.toggleTorch() }
        }
        binding.btnLock.setOnClickListener { viewModel.toggleLocked() }
        // Flips between MANUAL and AUTO; from SOS the next mode is MANUAL, since SOS is not
        // MANUAL.
        binding.btnAutoLaunch.setOnClickListener {
            val next = if (viewModel.uiState.value.launchMode == LaunchMode.MANUAL) {
                LaunchMode.AUTO
            } else {
                LaunchMode.MANUAL
            }
            requestTorchIfNeeded { viewModel.setLaunchMode(next) }
        }
        // Manual is set without the permission gate, unlike Auto and SOS.
        binding.btnLaunchManual.setOnClickListener { selectLaunch(LaunchMode.MANUAL) }
        binding.btnLaunchAuto.setOnClickListener {
            requestTorchIfNeeded { selectLaunch(LaunchMode.AUTO) }
        }
        binding.btnLaunchSos.setOnClickListener {
            toggleSosFromHome()
        }

        // The slider is offset by 10: progress 0 gives brightness 10 and progress 80 gives 90;
        // renderState subtracts 10 to go back.
        binding.seekBrightness.setOnSeekBarChangeListener(
            SimpleSeekListener { progress ->
                viewModel.setBrightness(progress + 10)
            },
        )

        // The as? cast makes the click do nothing when the host activity is not MainActivity.
        binding.btnModeScreen.root.setOnClickListener {
            (activity as? MainActivity)?.navigateToTab(1)
        }
        binding.btnModeSos.root.setOnClickListener { toggleSosFromHome() }
        binding.btnModeOutdoor.root.setOnClickListener {
            requestTorchIfNeeded { viewModel.applyOutdoorPreset() }
        }
        binding.btnModeFind.root.setOnClickListener {
            requestTorchIfNeeded { viewModel.applyFindPreset() }
        }

        // Zero turns the timer off; renderState maps 5, 15 and 30 to segments 1 to 3 and any other
        // value to the Off segment.
        binding.btnTimerOff.setOnClickListener { selectTimer(0) }
        binding.btnTimer5.setOnClickListener { selectTimer(5) }
        binding.btnTimer15.setOnClickListener { selectTimer(15) }
        binding.btnTimer30.setOnClickListener { selectTimer(30) }

        makeSegmentClickable(binding.btnLaunchManual, binding.btnLaunchAuto, binding.btnLaunchSos)
        makeSegmentClickable(binding.btnTimerOff, binding.btnTimer5, binding.btnTimer15, binding.btnTimer30)

        // 页面流程统计
        DataManager.processName(activity, "torch_page")
    }

    override fun initData() {
        // Collection runs on the view lifecycle and only while at least STARTED, so it stops
        // before the binding is gone and restarts on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits once both flows have a value, then again whenever either changes,
                // so every render sees both latest states.
                combine(
                    viewModel.uiState,
                    lightEffectViewModel.uiState,
                ) { flashlight, effect ->
                    flashlight to effect
                }.collect { (flashlight, effect) ->
                    renderState(flashlight, effect)
                }
            }
        }
        // Syncs a permission already granted before this screen opened into the view model; a
        // missing permission is left for the gates to request.
        if (hasCameraPermission()) {
            viewModel.onPermissionResult(true)
        }
    }

    /**
     * Forcing the torch off after stopping the effect leaves no steady beam behind.
     */
    private fun stopLightEffect() {
        lightEffectViewModel.stopEffect()
        viewModel.setTorch(on = false, force = true)
        // 效果流程统计
        DataManager.processName(activity, "effect_stop_from_home")
    }

    /**
     * Only an active SOS effect is stopped here; any other active effect is replaced by an SOS
     * start.
     */
    private fun toggleSosFromHome() {
        val effect = lightEffectViewModel.uiState.value
        if (effect.isActive && effect.mode == LightEffectMode.SOS) {
            stopLightEffect()
            return
        }
        requestTorchForSosStart {
            selectLaunch(LaunchMode.SOS)
            startSosEffect()
        }
    }

    /**
     * Mode is set before starting, and the steady torch is forced off in between so the effect
     * does not run with the beam already on.
     */
    private fun startSosEffect() {
        lightEffectViewModel.setMode(LightEffectMode.SOS)
        viewModel.setTorch(on = false, force = true)
        lightEffectViewModel.startEffect()
        // 效果流程统计
        DataManager.processName(activity, "effect_start_from_home")
    }

    /**
     * Unlike requestTorchIfNeeded, this sets pendingSosStartAfterPermission so the launcher
     * callback can run the SOS start after a grant; cancelling the dialog clears it.
     */
    private fun requestTorchForSosStart(action: () -> Unit) {
        if (hasCameraPermission()) {
            // The system may report the permission as granted before the view model has been told,
            // so its state is updated first.
            if (!viewModel.uiState.value.permissionGranted) {
                viewModel.onPermissionResult(true)
            }
            action()
            return
        }
        pendingSosStartAfterPermission = true
        PermissionConfirmDialog.showForPermission(
            activity = requireActivity(),
            title = getString(R.string.permission_camera_title),
            message = getString(R.string.permission_camera_message),
            onCancel = { pendingSosStartAfterPermission = false },
            onConfirm = {
                if (!isAdded) return@showForPermission
                PermissionUsageTipDialog.show(requireActivity(), getString(R.string.permission_camera_usage_tip))
                permissionLauncher.launch(Manifest.permission.CAMERA)
            },
        )
    }

    private fun renderState(state: FlashlightUiState, effectState: LightEffectUiState) {
        // An active effect counts as on, so during SOS the power button shows on even while the
        // torch state itself is off.
        val torchOn = state.isTorchOn || effectState.isActive
        binding.viewBeam.alpha = if (torchOn) 1f else 0f

        binding.btnPower.setBackgroundResource(
            if (torchOn) R.drawable.bg_torch_power_on_ripple else R.drawable.bg_torch_power_off_ripple,
        )
        binding.tvTorchState.text = getString(if (torchOn) R.string.torch_state_on else R.string.torch_state_off)
        binding.tvTorchState.setTextColor(
            ContextCompat.getColor(requireContext(), if (torchOn) R.color.nav_selected else R.color.nav_unselected),
        )
        binding.ivPowerIcon.setImageResource(
            if (torchOn) R.drawable.ic_torch_power_on else R.drawable.ic_torch_power_off,
        )

        binding.tvBrandSubtitle.setTextColor(
            ContextCompat.getColor(requireContext(), if (torchOn) R.color.nav_selected else R.color.nav_unselected),
        )
        // A fault takes precedence over the on and off subtitles.
        binding.tvBrandSubtitle.text = when {
            state.fault != null -> getString(R.string.torch_subtitle_fault)
            torchOn -> getString(R.string.torch_subtitle_on)
            else -> getString(R.string.torch_subtitle_off)
        }

        // Thresholds are strict: brightness 90 gives high, 70 gives mid, and 55 falls to low.
        binding.tvBatteryEstimate.text = when {
            state.brightness > 85 -> getString(R.string.torch_battery_high)
            state.brightness > 55 -> getString(R.string.torch_battery_mid)
            else -> getString(R.string.torch_battery_low)
        }

        binding.btnLock.isSelected = state.isLocked
        // Selected for both AUTO and SOS.
        binding.btnAutoLaunch.isSelected = state.launchMode != LaunchMode.MANUAL

        binding.layoutFault.visibility = if (state.fault != null) View.VISIBLE else View.GONE
        // With no fault the panel is hidden and its texts keep their previous values.
        when (state.fault) {
            FlashlightFault.NO_FLASH -> {
                binding.tvFaultTitle.setText(R.string.torch_fault_no_flash_title)
                binding.tvFaultMessage.setText(R.string.torch_fault_no_flash_msg)
            }
            FlashlightFault.CAMERA_BUSY -> {
                binding.tvFaultTitle.setText(R.string.torch_fault_busy_title)
                binding.tvFaultMessage.setText(R.string.torch_fault_busy_msg)
            }
            null -> Unit
        }

        binding.tvLaunchLabel.text = launchLabel(state.launchMode)
        updateSegment(
            selectedIndex = when (state.launchMode) {
                LaunchMode.MANUAL -> 0
                LaunchMode.AUTO -> 1
                LaunchMode.SOS -> 2
            },
            binding.btnLaunchManual,
            binding.btnLaunchAuto,
            binding.btnLaunchSos,
        )

        binding.tvBrightnessValue.text = if (state.supportsBrightness) {
            getString(R.string.torch_brightness_value, state.brightness)
        } else {
            getString(R.string.torch_brightness_unsupported)
        }
        binding.seekBrightness.isEnabled = state.supportsBrightness
        // Brightness below 10 would give a negative progress, so it is clamped: brightness 5 gives
        // -5, set as 0. The comparison skips a redundant set when the slider already matches.
        val seekProgress = state.brightness - 10
        if (binding.seekBrightness.progress != seekProgress) {
            binding.seekBrightness.progress = seekProgress.coerceAtLeast(0)
        }

        binding.tvTimerLabel.text = if (state.timerMinutes > 0) {
            getString(R.string.torch_timer_active, state.timerMinutes)
        } else {
            getString(R.string.torch_timer_idle)
        }
        // Indices follow the order Off, 5, 15, 30 of the buttons passed below.
        updateSegment(
            selectedIndex = when (state.timerMinutes) {
                5 -> 1
                15 -> 2
                30 -> 3
                else -> 0
            },
            binding.btnTimerOff,
            binding.btnTimer5,
            binding.btnTimer15,
            binding.btnTimer30,
        )

    }

    /**
     * The event name carries the enum name, for example torch_launch_SOS.
     */
    private fun selectLaunch(mode: LaunchMode) {
        viewModel.setLaunchMode(mode)
        // 动作流程统计
        DataManager.processName(activity, "torch_launch_$mode")
    }

    private fun selectTimer(minutes: Int) {
        viewModel.setTimerMinutes(minutes)
        // 动作流程统计
        DataManager.processName(activity, "torch_timer_${minutes}")
    }

    private fun launchLabel(mode: LaunchMode): String = when (mode) {
        LaunchMode.MANUAL -> getString(R.string.torch_launch_manual)
        LaunchMode.AUTO -> getString(R.string.torch_launch_auto)
        LaunchMode.SOS -> getString(R.string.torch_launch_sos)
    }

    /**
     * With permission the action runs at once. Without it the action is not kept: after a grant
     * the launcher callback calls toggleTorch(true) instead. The isAdded check in onConfirm stops
     * requireActivity from throwing when the dialog answers after the fragment was detached.
     */
    private fun requestTorchIfNeeded(action: () -> Unit) {
        if (hasCameraPermission()) {
            if (!viewModel.uiState.value.permissionGranted) {
                viewModel.onPermissionResult(true)
            }
            action()
            return
        }
        PermissionConfirmDialog.showForPermission(
            activity = requireActivity(),
            title = getString(R.string.permission_camera_title),
            message = getString(R.string.permission_camera_message),
            onConfirm = {
                if (!isAdded) return@showForPermission
                PermissionUsageTipDialog.show(requireActivity(), getString(R.string.permission_camera_usage_tip))
                permissionLauncher.launch(Manifest.permission.CAMERA)
            },
        )
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Sets clickable and focusable on each view of a segment row.
     */
    private fun makeSegmentClickable(vararg views: TextView) {
        views.forEach {
            it.isClickable = true
            it.isFocusable = true
        }
    }

    /**
     * Selects exactly the view at selectedIndex and clears all others; an index out of range
     * clears every view.
     */
    private fun updateSegment(selectedIndex: Int, vararg views: TextView) {
        views.forEachIndexed { index, view ->
            view.isSelected = index == selectedIndex
        }
    }

    /**
     * Fills the four included mode tiles with their icon and label, then makes each tile's root
     * clickable and focusable.
     */
    private fun setupModeButtons() {
        bindModeButton(binding.btnModeScreen, R.drawable.ic_torch_mode_screen, R.string.torch_mode_screen)
        bindModeButton(binding.btnModeSos, R.drawable.ic_torch_mode_sos, R.string.torch_mode_sos)
        bindModeButton(binding.btnModeOutdoor, R.drawable.ic_torch_mode_outdoor, R.string.torch_mode_outdoor)
        bindModeButton(binding.btnModeFind, R.drawable.ic_torch_mode_find, R.string.torch_mode_find)

        listOf(
            binding.btnModeScreen.root,
            binding.btnModeSos.root,
            binding.btnModeOutdoor.root,
            binding.btnModeFind.root,
        ).forEach {
            it.isClickable = true
            it.isFocusable = true
        }
    }

    private fun bindModeButton(binding: ItemTorchModeBinding, iconRes: Int, labelRes: Int) {
        binding.ivModeIcon.setImageResource(iconRes)
        binding.tvModeLabel.setText(labelRes)
    }

    /**
     * Forwards only user-made progress changes, so progress set by renderState never calls back
     * into setBrightness.
     */
    private class SimpleSeekListener(
        private val onChanged: (Int) -> Unit,
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) onChanged(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
    }
}
