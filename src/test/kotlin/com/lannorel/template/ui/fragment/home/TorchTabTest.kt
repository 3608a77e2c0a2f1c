/*
 * Robolectric tests for the torch tab on HomeFragment and for FlashlightViewModel. Each UI test
 * starts MainActivity with a fake back camera, with or without the camera permission, then taps
 * buttons. It checks the torch through TestDevices.torchOn, the activity-scoped flashlight and
 * light-effect view models, and the tab's texts. Timers and effects run on the main looper, so
 * idle with a duration moves their clock forward. The view-model tests at the end build their own
 * instances to pin the lock, permission and timer rules without any UI.
 */
package com.lannorel.template.ui.fragment.home

import android.Manifest
import android.os.VibratorManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lannorel.template.R
import com.lannorel.template.ShadowTorchCameraManager
import com.lannorel.template.TestDevices
import com.lannorel.template.TestDevices.answerCameraPrompt
import com.lannorel.template.TestDevices.app
import com.lannorel.template.TestDevices.idle
import com.lannorel.template.TestDevices.tab
import com.lannorel.template.TestDevices.tap
import com.lannorel.template.TestDevices.torchOn
import com.lannorel.template.data.flashlight.FlashlightStore
import com.lannorel.template.domain.flashlight.LaunchMode
import com.lannorel.template.domain.flashlight.LightEffectMode
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.flashlight.LightEffectViewModel
import com.lannorel.template.ui.fragment.Fm2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The torch tab (jobs 3, 4), leaving the app (11), stored preferences (12) and their rules. */
@RunWith(RobolectricTestRunner::class)
class TorchTabTest {

    /**
     * The camera and any grant are set up before startMain, because the tab's startup uses them;
     * the fault-card and auto-launch tests rely on this.
     */
    private fun start(grant: Boolean = true, flash: Boolean = true): MainActivity {
        TestDevices.addBackCamera(flash = flash)
        if (grant) TestDevices.grantCamera()
        return TestDevices.startMain().get()
    }

    private val MainActivity.home get() = tab<HomeFragment>()
    /**
     * ViewModelProvider on the activity returns the activity-scoped instance, so repeated reads
     * give the same view model.
     */
    private val MainActivity.torch get() = ViewModelProvider(this)[FlashlightViewModel::class.java]
    private val MainActivity.effect get() = ViewModelProvider(this)[LightEffectViewModel::class.java]
    private fun MainActivity.text(id: Int) = home.requireView().findViewById<TextView>(id).text.toString()
    private fun MainActivity.tapMode(id: Int) {
        home.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Confirms PermissionConfirmDialog, then answers the system prompt it leads to. */
    private fun MainActivity.answerPrompt(granted: Boolean) {
        TestDevices.tapDialog(R.id.btn_confirm)
        answerCameraPrompt(granted)
    }

    /** A view model of its own, camera granted, torch lit. */
    private fun litViewModel(): FlashlightViewModel {
        TestDevices.addBackCamera()
        return FlashlightViewModel(app).apply {
            // The permission result must come first, since without it setTorch(true) is refused,
            // as permissionGuardBlocksOnButNotOff shows.
            onPermissionResult(true)
            setTorch(true)
            assertTrue(torchOn())
        }
    }

    @Test
    fun powerAsksForCameraThenSwitchesTorchOnAndOff() {
        // Without permission the first power tap only opens the confirmation. The torch lights
        // once the grant arrives, so the request is kept until then.
        val main = start(grant = false)
        main.home.tap(R.id.btn_power)
        assertFalse(torchOn())
        main.answerPrompt(granted = true)
        assertTrue(torchOn())
        assertEquals(main.getString(R.string.torch_state_on), main.text(R.id.tv_torch_state))

        main.home.tap(R.id.btn_power)
        assertFalse(torchOn())
        assertEquals(main.getString(R.string.torch_state_off), main.text(R.id.tv_torch_state))
    }

    @Test
    fun lockBlocksSwitchingOffWithHint() {
        val main = start()
        main.home.tap(R.id.btn_power)
        main.home.tap(R.id.btn_lock)
        // While locked, the power tap leaves the torch on and toasts the locked hint. After
        // unlocking, the same tap switches it off.
        main.home.tap(R.id.btn_power)
        assertTrue(torchOn())
        assertEquals(main.getString(R.string.torch_locked_hint), ShadowToast.getTextOfLatestToast())

        main.home.tap(R.id.btn_lock)
        main.home.tap(R.id.btn_power)
        assertFalse(torchOn())
    }

    @Test
    fun brightnessBarSetsStrengthLevelWhileLit() {
        val main = start()
        val bar = main.home.requireView().findViewById<SeekBar>(R.id.seek_brightness)
        val drag = { progress: Int ->
            shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, progress, true)
            idle()
        }
        // The shadow's level is reset so the next assertion proves the bar sent nothing while the
        // torch was off.
        ShadowTorchCameraManager.strengthLevel = 0
        drag(90) // 100 %, torch off: nothing reaches the flash unit
        assertEquals(0, ShadowTorchCameraManager.strengthLevel)
        main.home.tap(R.id.btn_power)
        // Switching on applies the stored 100% as the top of 5 strength levels. Bar progress runs
        // 10 below the percentage, so 90 means 100%.
        assertEquals(5, ShadowTorchCameraManager.strengthLevel)
        drag(30) // 40 % of 5 levels
        assertEquals(2, ShadowTorchCameraManager.strengthLevel)
        // Changing the strength level does not switch the torch off.
        assertTrue(torchOn())
    }

    @Test
    fun fiveMinuteTimerSwitchesTorchOff() {
        val main = start()
        main.home.tap(R.id.btn_power)
        main.home.tap(R.id.btn_timer_5)
        // One second short of five minutes the torch is still on. The last second fires the timer,
        // which also resets the timer label to idle.
        idle(Duration.ofMinutes(5).minusSeconds(1))
        assertTrue(torchOn())
        idle(Duration.ofSeconds(1))
        assertFalse(torchOn())
        assertEquals(main.getString(R.string.torch_timer_idle), main.text(R.id.tv_timer_label))
    }

    @Test
    fun findAndOutdoorPresetsLightTorch() {
        val main = start()
        // The find preset lights the torch by itself, and power then switches it off as usual.
        main.tapMode(R.id.btn_mode_find)
        assertTrue(torchOn())
        main.home.tap(R.id.btn_power)
        assertFalse(torchOn())

        // The outdoor preset also locks the torch, sets a 30-minute timer and sets full
        // brightness.
        main.tapMode(R.id.btn_mode_outdoor)
        assertTrue(torchOn())
        val state = main.torch.uiState.value
        assertTrue(state.isLocked)
        assertEquals(30, state.timerMinutes)
        assertEquals(100, state.brightness)
        // Applied while the torch was off, the timer still switches the locked torch off.
        idle(Duration.ofMinutes(30))
        assertFalse(torchOn())
    }

    @Test
    fun screenShortcutShowsScreenLightTab() {
        val main = start()
        // The screen shortcut moves to Fm2Fragment and hides the home tab.
        main.tapMode(R.id.btn_mode_screen)
        assertTrue(main.tab<Fm2Fragment>().isVisible)
        assertFalse(main.home.isVisible)
    }

    @Test
    fun sosButtonsStartAndStopSosEffect() {
        val main = start()
        // SOS starts the light effect, marks the launch mode as SOS and begins with the torch lit.
        main.tapMode(R.id.btn_mode_sos)
        val effect = main.effect.uiState.value
        assertTrue(effect.isActive)
        assertEquals(LightEffectMode.SOS, effect.mode)
        assertEquals(LaunchMode.SOS, main.torch.uiState.value.launchMode)
        assertTrue(torchOn())
        idle(Duration.ofMillis(200)) // one SOS unit at medium speed
        assertFalse(torchOn())
        idle(Duration.ofMillis(200))
        assertTrue(torchOn())

        // A second tap on the SOS launch button stops the effect, and the torch stays off
        // afterwards.
        main.home.tap(R.id.btn_launch_sos)
        assertFalse(main.effect.uiState.value.isActive)
        idle(Duration.ofSeconds(1))
        assertFalse(torchOn())

        // The power button stops a running effect too, and does not light the steady torch.
        main.home.tap(R.id.btn_launch_sos)
        assertTrue(main.effect.uiState.value.isActive)
        main.home.tap(R.id.btn_power)
        assertFalse(main.effect.uiState.value.isActive)
        assertFalse(main.torch.uiState.value.isTorchOn)
    }

    @Test
    fun sosAsksForCameraAndDenialDropsQueuedSos() {
        val main = start(grant = false)
        // Denying the prompt discards the queued SOS, so no effect runs.
        main.home.tap(R.id.btn_launch_sos)
        main.answerPrompt(granted = false)
        assertFalse(main.effect.uiState.value.isActive)

        // A later grant asked by the power button lights the steady torch, not SOS.
        main.home.tap(R.id.btn_power)
        main.answerPrompt(granted = true)
        assertFalse(main.effect.uiState.value.isActive)
        assertTrue(main.torch.uiState.value.isTorchOn)
        main.home.tap(R.id.btn_power)

        // Granted after the SOS button: SOS starts instead of the steady torch.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        main.tapMode(R.id.btn_mode_sos)
        main.answerPrompt(granted = true)
        assertTrue(main.effect.uiState.value.isActive)
        assertFalse(main.torch.uiState.value.isTorchOn)
    }

    @Test
    fun noFlashShowsFaultCardAndPowerStaysOff() {
        // Without a flash unit the fault card shows at once, and power cannot switch the torch on.
        val main = start(flash = false)
        val fault = main.home.requireView().findViewById<View>(R.id.layout_fault)
        assertEquals(View.VISIBLE, fault.visibility)
        assertEquals(main.getString(R.string.torch_fault_no_flash_title), main.text(R.id.tv_fault_title))
        assertEquals(main.getString(R.string.torch_fault_no_flash_msg), main.text(R.id.tv_fault_message))
        main.home.tap(R.id.btn_power)
        assertEquals(main.getString(R.string.torch_state_off), main.text(R.id.tv_torch_state))
    }

    @Test
    fun autoLaunchLightsTorchWhenTabOpens() {
        // The launch mode is written to the store before the activity starts, so the tab reads
        // AUTO as it opens.
        FlashlightStore(app).launchMode = LaunchMode.AUTO
        start()
        assertTrue(torchOn())
    }

    @Test
    fun leavingAppStopsEffectAndClosesTorchOnlyWithCloseOnExit() {
        // The controller is kept so the test can stop and restart the activity.
        val controller = run {
            TestDevices.addBackCamera()
            TestDevices.grantCamera()
            TestDevices.startMain()
        }
        val main = controller.get()
        main.tapMode(R.id.btn_mode_sos)
        // Stopping the activity ends a running effect and turns the torch off, whatever
        // closeOnExit is.
        controller.pause().stop()
        idle()
        assertFalse(main.effect.uiState.value.isActive)
        assertFalse(torchOn())

        controller.restart().resume()
        idle()
        // A steady torch stays on through a stop while closeOnExit is false.
        main.home.tap(R.id.btn_power)
        controller.pause().stop()
        idle()
        assertTrue(torchOn())

        controller.restart().resume()
        idle()
        // closeOnExit is written straight to the store after resume and still applies at the next
        // stop, so it is read when the activity stops, not earlier.
        FlashlightStore(app).closeOnExit = true
        controller.pause().stop()
        idle()
        assertFalse(torchOn())
    }

    @Test
    fun toggleVibratesOnlyWithHaptic() {
        val main = start()
        // The shadow vibrator records the length of the last vibration it was asked for.
        val vibrator = shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator)
        main.home.tap(R.id.btn_power)
        // With haptics off a toggle does not vibrate; once haptics are on, a toggle vibrates for
        // 18 ms.
        assertEquals(0L, vibrator.milliseconds)
        main.torch.updateHapticPreference(true)
        main.home.tap(R.id.btn_power)
        assertEquals(18L, vibrator.milliseconds)
    }

    @Test
    fun preferencesReadBackInNewViewModel() {
        val main = start()
        main.home.tap(R.id.btn_lock)
        // Each setting is changed through the UI or the view model, and a new FlashlightViewModel
        // must read all four back from storage.
        main.home.tap(R.id.btn_launch_auto)
        main.torch.setHapticEnabled(true)
        main.torch.setCloseOnExit(true)

        val state = FlashlightViewModel(app).uiState.value
        assertTrue(state.isLocked)
        assertEquals(LaunchMode.AUTO, state.launchMode)
        assertTrue(state.hapticEnabled)
        assertTrue(state.closeOnExit)
    }

    @Test
    fun lockRefusesOffUnlessForcedAndTimerForcesIt() {
        val vm = litViewModel()
        // While locked, a plain off request is ignored and force = true overrides the lock. The
        // lock never blocks switching on.
        vm.setLocked(true)
        vm.setTorch(false)
        assertTrue(torchOn())
        vm.setTorch(false, force = true)
        assertFalse(torchOn())

        vm.setTorch(true)
        // The timer switches off even though the lock is still set, then resets timerMinutes to 0.
        vm.setTimerMinutes(5)
        idle(Duration.ofMinutes(5))
        assertFalse(torchOn())
        assertEquals(0, vm.uiState.value.timerMinutes)
    }

    @Test
    fun permissionGuardBlocksOnButNotOff() {
        TestDevices.addBackCamera()
        val vm = FlashlightViewModel(app)
        // No permission result has been given yet, so the on request is refused.
        vm.setTorch(true)
        assertFalse(vm.uiState.value.isTorchOn)

        vm.onPermissionResult(true)
        vm.setTorch(true)
        assertTrue(torchOn())
        // After the permission is withdrawn, switching off is still allowed.
        vm.onPermissionResult(false)
        vm.setTorch(false)
        assertFalse(vm.uiState.value.isTorchOn)
        assertFalse(torchOn())
    }

    @Test
    fun timerIsReplacedAndCancelled() {
        val vm = litViewModel()
        vm.setTimerMinutes(5)
        // At 6 minutes the old 5-minute timer would already have fired, so the torch still being
        // on proves it was replaced.
        vm.setTimerMinutes(15) // replaces the 5-minute timer
        idle(Duration.ofMinutes(6))
        assertTrue(torchOn())
        // 6 + 9 = 15 minutes, the full length of the replacing timer.
        idle(Duration.ofMinutes(9))
        assertFalse(torchOn())

        vm.setTorch(true)
        vm.setTimerMinutes(5)
        vm.setTimerMinutes(0) // cancels
        idle(Duration.ofMinutes(6))
        assertTrue(torchOn())

        vm.setTimerMinutes(5)
        vm.setTorch(false) // switching off cancels too
        vm.setTorch(true)
        idle(Duration.ofMinutes(6))
        assertTrue(torchOn())

        vm.setTorch(false)
        vm.setTimerMinutes(5) // set while off: no timer runs
        vm.setTorch(true)
        idle(Duration.ofMinutes(6))
        assertTrue(torchOn())
    }
}
