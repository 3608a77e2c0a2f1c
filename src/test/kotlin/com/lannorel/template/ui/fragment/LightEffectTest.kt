package com.lannorel.template.ui.fragment

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lannorel.template.R
import com.lannorel.template.TestDevices
import com.lannorel.template.TestDevices.idle
import com.lannorel.template.TestDevices.tab
import com.lannorel.template.TestDevices.tap
import com.lannorel.template.TestDevices.torchOn
import com.lannorel.template.domain.flashlight.FlashlightManager
import com.lannorel.template.domain.flashlight.LightEffectEngine
import com.lannorel.template.domain.flashlight.LightEffectMode
import com.lannorel.template.domain.flashlight.StrobeSpeed
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.flashlight.LightEffectViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LightEffectTest {
    private fun ms(n: Long) = idle(Duration.ofMillis(n))

    private fun effectTab(): Fm3Fragment {
        // Frames wait for the clock instead of moving it, so the effect timing is the only clock.
        ShadowChoreographer.setPaused(true)
        val main: MainActivity = TestDevices.startMain().get()
        main.findViewById<View>(R.id.nav_tab_fm3).performClick()
        idle()
        return main.tab()
    }

    private fun engine(onChange: (Boolean) -> Unit = {}) =
        LightEffectEngine(FlashlightManager(TestDevices.app), CoroutineScope(SupervisorJob() + Dispatchers.Main), onChange)

    /** The torch switches of [mode] at [speed] run for [forMs] then stopped, as (ms since start, on). */
    private fun record(mode: LightEffectMode, speed: StrobeSpeed, forMs: Long): List<Pair<Long, Boolean>> {
        val t0 = SystemClock.uptimeMillis()
        val events = mutableListOf<Pair<Long, Boolean>>()
        val engine = engine { events += (SystemClock.uptimeMillis() - t0) to it }
        engine.start(mode, speed)
        ms(forMs)
        engine.stop()
        idle()
        return events
    }

    /** Switch times from alternating on and off lengths, starting lit at 0; then off at the stop. */
    private fun timeline(steps: List<Long>): List<Pair<Long, Boolean>> =
        steps.runningFold(0L) { t, d -> t + d }.mapIndexed { i, t -> t to (i % 2 == 0) } + (steps.sum() to false)

    @Test
    fun effectTabRunsModesAndSpeeds() {
        TestDevices.addBackCamera()
        TestDevices.grantCamera()
        val tab = effectTab()
        val action = tab.requireView().findViewById<TextView>(R.id.btn_action)
        val orb = tab.requireView().findViewById<ImageView>(R.id.iv_orb)
        fun orbRes() = shadowOf(orb.drawable).createdFromResId

        val modes = listOf(
            R.id.btn_mode_strobe, R.id.btn_mode_sos, R.id.btn_mode_alarm, R.id.btn_mode_dance,
            R.id.btn_mode_morse, R.id.btn_mode_support, R.id.btn_mode_fault, R.id.btn_mode_steady,
        )
        for (id in modes) {
            tab.tap(id)
            assertTrue(tab.requireView().findViewById<View>(id).isSelected)
            tab.tap(R.id.btn_action)
            assertTrue(torchOn())
            assertEquals(R.drawable.ic_effect_orb_on, orbRes())
            assertEquals("停止", action.text.toString())
            tab.tap(R.id.btn_action)
            assertFalse(torchOn())
            assertEquals(R.drawable.ic_effect_orb_idle, orbRes())
        }

        // STROBE fast: 100 ms on, 100 ms off; the orb follows.
        tab.tap(R.id.btn_mode_strobe)
        tab.tap(R.id.btn_speed_fast)
        tab.tap(R.id.btn_action)
        ms(100)
        assertFalse(torchOn())
        assertEquals(R.drawable.ic_effect_orb_pulse, orbRes())
        ms(100)
        assertTrue(torchOn())
        assertEquals(R.drawable.ic_effect_orb_on, orbRes())
        // A speed tap while running restarts at that speed: 400 ms on.
        ms(50)
        tab.tap(R.id.btn_speed_slow)
        ms(399)
        assertTrue(torchOn())
        ms(1)
        assertFalse(torchOn())

        LightEffectViewModel(TestDevices.app).uiState.value.let {
            assertEquals(LightEffectMode.STROBE, it.mode)
            assertEquals(StrobeSpeed.SLOW, it.strobeSpeed)
        }
    }

    @Test
    fun noFlashUnitDisablesStart() {
        TestDevices.addBackCamera(flash = false)
        TestDevices.grantCamera()
        val view = effectTab().requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_no_flash).visibility)
        assertFalse(view.findViewById<View>(R.id.btn_action).isEnabled)
        val vm = LightEffectViewModel(TestDevices.app)
        vm.startEffect()
        assertFalse(vm.uiState.value.isActive)
    }

    @Test
    fun sosIsThreeShortThreeLongThreeShort() {
        TestDevices.addBackCamera()
        for ((speed, u) in listOf(StrobeSpeed.MEDIUM to 200L, StrobeSpeed.FAST to 120L)) {
            // Lit and dark lengths in turn: short flashes last u, long ones 3u; then 4u before it repeats.
            val l = 3 * u
            val steps = listOf(u, u, u, u, u, 2 * u, l, u, l, u, l, 2 * u, u, u, u, u, u, 4 * u)
            assertEquals(timeline(steps), record(LightEffectMode.SOS, speed, 29 * u))
        }
    }

    @Test
    fun blinkKeepsItsFloors() {
        TestDevices.addBackCamera()
        // SUPPORT at FAST asks for a 130 ms period: raised to 160, lit for 80.
        assertEquals(timeline(List(6) { 80L }), record(LightEffectMode.SUPPORT, StrobeSpeed.FAST, 480))
    }

    @Test
    fun stopLeavesSteadyTorchOff() {
        // The patterns above end off at their stop too; STEADY only ever ends that way.
        TestDevices.addBackCamera()
        val engine = engine()
        engine.start(LightEffectMode.STEADY, StrobeSpeed.SLOW)
        ms(5000)
        assertTrue(torchOn())
        engine.stop()
        idle()
        assertFalse(torchOn())
        assertFalse(engine.isRunning)
    }

    @Test
    fun viewModelRestartsOnlyWhileActive() {
        TestDevices.addBackCamera()
        val vm = LightEffectViewModel(TestDevices.app)
        vm.setMode(LightEffectMode.STEADY)
        vm.setStrobeSpeed(StrobeSpeed.FAST)
        idle()
        assertFalse(torchOn())
        assertFalse(vm.uiState.value.isActive)

        vm.setMode(LightEffectMode.STROBE)
        vm.startEffect()
        ms(100)
        assertFalse(torchOn())
        vm.setStrobeSpeed(StrobeSpeed.SLOW)
        idle()
        assertTrue(torchOn())
        ms(399)
        assertTrue(torchOn())
        vm.setMode(LightEffectMode.STEADY)
        ms(5000)
        assertTrue(torchOn())
        assertTrue(vm.torchPulse.value)

        vm.stopEffect()
        idle()
        assertFalse(torchOn())
        assertFalse(vm.torchPulse.value)
        vm.setMode(LightEffectMode.SOS)
        ms(1000)
        assertFalse(torchOn())
        assertFalse(vm.uiState.value.isActive)
    }
}
