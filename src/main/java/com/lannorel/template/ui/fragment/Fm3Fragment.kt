/*
 * Runs a light-effect screen: the user picks an effect mode and a strobe speed, starts or stops
 * the effect, and toggles the lock and auto-launch switches in the header. State comes from two
 * activity-scoped view models: LightEffectViewModel's uiState drives the full repaint in
 * renderState, and its torchPulse drives per-flash orb animation, while FlashlightViewModel holds
 * the lock, launch mode and permission flag. Starting goes through requestTorchIfNeeded, which
 * either begins at once or shows a confirm dialog and then the system camera prompt, with
 * pendingStartAfterPermission carrying the intent to start into the result callback. The orb has
 * two animations: an endless breathing animator while idle and short pulses while active, and each
 * path stops the other before it runs.
 */
package com.lannorel.template.ui.fragment

import android.Manifest
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.meldelor.admodule.activity.DataManager
import com.lannorel.mymirror.ui.base.BaseFragment
import com.lannorel.template.R
import com.lannorel.template.databinding.FragmentLightEffectBinding
import com.lannorel.template.databinding.ItemEffectModeBinding
import com.lannorel.template.domain.flashlight.LaunchMode
import com.lannorel.template.domain.flashlight.LightEffectMode
import com.lannorel.template.domain.flashlight.StrobeSpeed
import com.lannorel.template.ui.dialog.PermissionConfirmDialog
import com.lannorel.template.ui.dialog.PermissionUsageTipDialog
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.flashlight.LightEffectUiState
import com.lannorel.template.ui.flashlight.LightEffectViewModel
import kotlinx.coroutines.launch

class Fm3Fragment : BaseFragment<FragmentLightEffectBinding>() {

    /**
     * Both view models are scoped to the host activity, so their state is shared with anything
     * else in that activity that obtains them the same way.
     */
    private val lightEffectViewModel: LightEffectViewModel by activityViewModels()
    private val flashlightViewModel: FlashlightViewModel by activityViewModels()

    /**
     * Set just before the permission prompt and read and cleared in the result callback, so a
     * grant starts the effect once; a denial leaves it set until the next request overwrites it.
     */
    private var pendingStartAfterPermission = false
    /**
     * Holds the idle breathing animator so it can be cancelled later; it is null whenever no
     * breathing is running.
     */
    private var previewBreathAnimator: ValueAnimator? = null

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started; the result is reported to the view model whether or not it
     * was granted.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        PermissionUsageTipDialog.dismissCurrent()
        flashlightViewModel.onPermissionResult(granted)
        if (granted && pendingStartAfterPermission) {
            pendingStartAfterPermission = false
            beginEffect()
        }
    }

    /**
     * Pairs the unselected and selected drawables for one mode.
     */
    private data class ModeIconRes(val off: Int, val on: Int)

    /**
     * The icon, label and view maps must share the same keys, since setupModeButtons and
     * updateModeItemVisual look up each key of currentModeItems with getValue, which throws on a
     * missing key.
     */
    private val modeIconRes = mapOf(
        LightEffectMode.STROBE to ModeIconRes(R.drawable.ic_effect_mode_strobe, R.drawable.ic_effect_mode_strobe_on),
        LightEffectMode.SOS to ModeIconRes(R.drawable.ic_effect_mode_sos, R.drawable.ic_effect_mode_sos_on),
        LightEffectMode.ALARM to ModeIconRes(R.drawable.ic_effect_mode_alarm, R.drawable.ic_effect_mode_alarm_on),
        LightEffectMode.DANCE to ModeIconRes(R.drawable.ic_effect_mode_dance, R.drawable.ic_effect_mode_dance_on),
        LightEffectMode.MORSE to ModeIconRes(R.drawable.ic_effect_mode_morse, R.drawable.ic_effect_mode_morse_on),
        LightEffectMode.SUPPORT to ModeIconRes(R.drawable.ic_effect_mode_support, R.drawable.ic_effect_mode_support_on),
        LightEffectMode.FAULT to ModeIconRes(R.drawable.ic_effect_mode_fault, R.drawable.ic_effect_mode_fault_on),
        LightEffectMode.STEADY to ModeIconRes(R.drawable.ic_effect_mode_steady, R.drawable.ic_effect_mode_steady_on)
    )

    private val modeLabelRes = mapOf(
        LightEffectMode.STROBE to R.string.effect_mode_strobe,
        LightEffectMode.SOS to R.string.effect_mode_sos,
        LightEffectMode.ALARM to R.string.effect_mode_alarm,
        LightEffectMode.DANCE to R.string.effect_mode_dance,
        LightEffectMode.MORSE to R.string.effect_mode_morse,
        LightEffectMode.SUPPORT to R.string.effect_mode_support,
        LightEffectMode.FAULT to R.string.effect_mode_fault,
        LightEffectMode.STEADY to R.string.effect_mode_steady
    )

    /**
     * Built on each call from binding, so the items always belong to the current view rather than
     * one captured earlier.
     */
    private fun currentModeItems() = mapOf(
        LightEffectMode.STROBE to binding.btnModeStrobe,
        LightEffectMode.SOS to binding.btnModeSos,
        LightEffectMode.ALARM to binding.btnModeAlarm,
        LightEffectMode.DANCE to binding.btnModeDance,
        LightEffectMode.MORSE to binding.btnModeMorse,
        LightEffectMode.SUPPORT to binding.btnModeSupport,
        LightEffectMode.FAULT to binding.btnModeFault,
        LightEffectMode.STEADY to binding.btnModeSteady
    )

    override fun initView() {
        setupHeaderActions()
        setupModeButtons()
        setupSpeedButtons()

        binding.btnAction.setOnClickListener {
            // Reads uiState.value at click time, so one button both starts and stops depending on
            // the latest state.
            if (lightEffectViewModel.uiState.value.isActive) {
                lightEffectViewModel.stopEffect()
                DataManager.processName(activity, "effect_stop")
            } else {
                requestTorchIfNeeded(startAfterGrant = true)
            }
        }

        // Paints the current state immediately instead of waiting for the first emission of the
        // collector.
        renderState(lightEffectViewModel.uiState.value)
        DataManager.processName(activity, "light_effect_page")
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector runs only while the view is at least STARTED and is cancelled below
            // that, so nothing renders while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                lightEffectViewModel.uiState.collect { state ->
                    renderState(state)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // torchPulse reports each flash turning on or off; renderOrbPulse drops these when
                // the effect is not active.
                lightEffectViewModel.torchPulse.collect { on ->
                    renderOrbPulse(on)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flashlightViewModel.uiState.collect { state ->
                    binding.btnLock.isSelected = state.isLocked
                    // Any launch mode other than MANUAL shows the auto-launch button as selected.
                    binding.btnAutoLaunch.isSelected = state.launchMode != LaunchMode.MANUAL
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancels the endless animator before the view goes away, because its update listener
        // writes to binding on every frame.
        stopPreviewBreath()
        super.onDestroyView()
    }

    private fun setupHeaderActions() {
        binding.btnLock.setOnClickListener {
            flashlightViewModel.toggleLocked()
        }
        binding.btnAutoLaunch.setOnClickListener {
            // Switches between MANUAL and AUTO; any other non-MANUAL mode also goes back to
            // MANUAL.
            val next = if (flashlightViewModel.uiState.value.launchMode == LaunchMode.MANUAL) {
                LaunchMode.AUTO
            } else {
                LaunchMode.MANUAL
            }
            flashlightViewModel.setLaunchMode(next)
        }
    }

    private fun setupModeButtons() {
        currentModeItems().forEach { (mode, item) ->
            item.tvModeLabel.setText(modeLabelRes.getValue(mode))
            item.root.setOnClickListener {
                lightEffectViewModel.setMode(mode)
                DataManager.processName(activity, "effect_mode_${mode.labelKey}")
            }
        }
    }

    private fun setupSpeedButtons() {
        // Forces the speed views to take clicks and focus whatever the layout declares.
        listOf(binding.btnSpeedSlow, binding.btnSpeedMedium, binding.btnSpeedFast).forEach { view ->
            view.isClickable = true
            view.isFocusable = true
        }
        binding.btnSpeedSlow.setOnClickListener { selectSpeed(StrobeSpeed.SLOW) }
        binding.btnSpeedMedium.setOnClickListener { selectSpeed(StrobeSpeed.MEDIUM) }
        binding.btnSpeedFast.setOnClickListener { selectSpeed(StrobeSpeed.FAST) }
    }

    private fun selectSpeed(speed: StrobeSpeed) {
        lightEffectViewModel.setStrobeSpeed(speed)
        DataManager.processName(activity, "effect_speed_${speed.labelKey}")
    }

    /**
     * A full repaint from one state, so it can run any number of times. For example, hasFlash
     * false shows tvNoFlash and disables the action button.
     */
    private fun renderState(state: LightEffectUiState) {
        binding.tvNoFlash.visibility = if (!state.hasFlash) View.VISIBLE else View.GONE
        binding.btnAction.isEnabled = state.hasFlash

        binding.tvSubtitle.setText(
            if (state.isActive) {
                R.string.effect_subtitle_active
            } else {
                R.string.effect_subtitle_idle
            }
        )

        currentModeItems().forEach { (mode, item) ->
            updateModeItemVisual(item, mode == state.mode, mode)
        }
        updateSpeedSegment(state.strobeSpeed)

        if (state.isActive) {
            // While active, the orb image and scale are left to renderOrbPulse.
            stopPreviewBreath()
            binding.btnAction.setText(R.string.effect_action_stop)
            binding.btnAction.setBackgroundResource(R.drawable.bg_effect_action_stop)
            binding.btnAction.setTextColor(requireContext().getColor(R.color.nav_selected))
        } else {
            binding.btnAction.setText(R.string.effect_action_start)
            binding.btnAction.setBackgroundResource(R.drawable.bg_effect_action_start)
            binding.btnAction.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.screen_color_alert_red)
            )
            binding.ivOrb.setImageResource(R.drawable.ic_effect_orb_idle)
            // Cancels any running pulse animation and undoes the scale and alpha it left before
            // breathing restarts.
            binding.ivOrb.animate().cancel()
            binding.ivOrb.scaleX = 1f
            binding.ivOrb.scaleY = 1f
            binding.ivOrb.alpha = 1f
            // Restarts breathing with the period for the current mode, so changing mode while idle
            // also changes the tempo.
            startPreviewBreath(state.mode)
        }
    }

    private fun renderOrbPulse(torchOn: Boolean) {
        // Guards against pulses that arrive after the effect stopped, which would otherwise
        // override the idle orb.
        if (!lightEffectViewModel.uiState.value.isActive) return
        stopPreviewBreath()
        binding.ivOrb.setImageResource(
            if (torchOn) R.drawable.ic_effect_orb_on else R.drawable.ic_effect_orb_pulse
        )
        // torchOn true animates to the on drawable at scale 1.04 and alpha 1 over 80 ms; false
        // animates to the pulse drawable at 0.96 and 0.82.
        binding.ivOrb.animate()
            .scaleX(if (torchOn) 1.04f else 0.96f)
            .scaleY(if (torchOn) 1.04f else 0.96f)
            .alpha(if (torchOn) 1f else 0.82f)
            .setDuration(80)
            .start()
    }

    private fun startPreviewBreath(mode: LightEffectMode) {
        // Stopping first keeps at most one breathing animator alive.
        stopPreviewBreath()
        // With REVERSE, each leg from 0.9 to 1 or back takes previewBreathMs, so a full cycle
        // lasts twice that. For example, 1200 ms gives a 2400 ms breath. Only the scale changes;
        // alpha stays where renderState set it.
        previewBreathAnimator = ValueAnimator.ofFloat(0.9f, 1f).apply {
            duration = mode.previewBreathMs
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.ivOrb.scaleX = scale
                binding.ivOrb.scaleY = scale
            }
            start()
        }
    }

    private fun stopPreviewBreath() {
        previewBreathAnimator?.cancel()
        previewBreathAnimator = null
    }

    private fun updateModeItemVisual(item: ItemEffectModeBinding, selected: Boolean, mode: LightEffectMode) {
        item.root.isSelected = selected
        val icon = modeIconRes.getValue(mode)
        item.ivModeIcon.setImageResource(if (selected) icon.on else icon.off)
        // Resets alpha and clears any color filter each time, so only the drawable pair shows
        // which mode is selected.
        item.ivModeIcon.alpha = 1f
        item.ivModeIcon.clearColorFilter()
    }

    private fun updateSpeedSegment(speed: StrobeSpeed) {
        // The index follows the view order used below and in setupSpeedButtons. For example,
        // MEDIUM gives 1, so only the middle button is selected.
        val index = when (speed) {
            StrobeSpeed.SLOW -> 0
            StrobeSpeed.MEDIUM -> 1
            StrobeSpeed.FAST -> 2
        }
        listOf(binding.btnSpeedSlow, binding.btnSpeedMedium, binding.btnSpeedFast)
            .forEachIndexed { i, view -> view.isSelected = i == index }
    }

    private fun requestTorchIfNeeded(startAfterGrant: Boolean) {
        if (hasCameraPermission()) {
            // The system permission can be held while the view model flag is still false, so the
            // flag is synced before starting.
            if (!flashlightViewModel.uiState.value.permissionGranted) {
                flashlightViewModel.onPermissionResult(true)
            }
            beginEffect()
            return
        }
        // Stored before the dialog opens, because the grant arrives later in permissionLauncher's
        // callback.
        pendingStartAfterPermission = startAfterGrant
        PermissionConfirmDialog.showForPermission(
            requireActivity(),
            getString(R.string.permission_camera_title),
            getString(R.string.permission_camera_message)
        ) {
            // The confirm callback can fire after the fragment is detached, when requireActivity
            // would throw.
            if (!isAdded) return@showForPermission
            PermissionUsageTipDialog.show(
                requireActivity(),
                getString(R.string.permission_camera_usage_tip)
            )
            // The usage tip stays on screen during the system prompt and is dismissed in the
            // result callback.
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Reached from the Start button when the permission is already held, and from the result
     * callback after a grant; it calls setTorch on the flashlight model before startEffect, then
     * logs effect_start.
     */
    private fun beginEffect() {
        flashlightViewModel.setTorch(false, true)
        lightEffectViewModel.startEffect()
        DataManager.processName(activity, "effect_start")
    }

    private fun hasCameraPermission(): Boolean {
        // Checks the live system permission rather than the view model's permissionGranted flag.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }
}
