/*
 * Robolectric tests for the tools tab and the sensor, compass and camera helpers behind it. The UI
 * tests open the tab through MainActivity and pick tools by clicking grid cells. They feed fake
 * accelerometer, magnetic and light events through the shadow SensorManager and read results from
 * the shared control-value text. Camera tests add a back camera, answer the in-app confirmation
 * and the system prompt, and use await for CameraX work done on other threads. The last three
 * tests call CompassHelper, ToolsSensorManager and ToolsViewModel directly to pin their wrapping
 * and clamping.
 */
package com.lannorel.template.ui.fragment

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lannorel.template.R
import com.lannorel.template.TestDevices
import com.lannorel.template.TestDevices.addBackCamera
import com.lannorel.template.TestDevices.answerCameraPrompt
import com.lannorel.template.TestDevices.addSensor
import com.lannorel.template.TestDevices.app
import com.lannorel.template.TestDevices.idle
import com.lannorel.template.TestDevices.tab
import com.lannorel.template.domain.tools.CompassHelper
import com.lannorel.template.domain.tools.SensorMode
import com.lannorel.template.domain.tools.ToolType
import com.lannorel.template.domain.tools.ToolType.COMPASS
import com.lannorel.template.domain.tools.ToolType.LEVEL
import com.lannorel.template.domain.tools.ToolType.LIGHT_METER
import com.lannorel.template.domain.tools.ToolType.MAGNIFIER
import com.lannorel.template.domain.tools.ToolType.RULER
import com.lannorel.template.domain.tools.ToolType.TIPS
import com.lannorel.template.domain.tools.ToolsSensorManager
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.tools.ToolsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class ToolsTabTest {
    /**
     * This must match the grid's cell order, because cell() indexes RecyclerView children by
     * position in this list.
     */
    private val order = listOf(COMPASS, LEVEL, MAGNIFIER, RULER, LIGHT_METER, TIPS)

    /**
     * One 20 ms step of the main looper, enough for UI updates posted after a click or sensor
     * event.
     */
    private fun frame() = idle(Duration.ofMillis(20))

    /** Idles the main looper until [done], for work finished on other threads (diffs, CameraX). */
    private fun await(done: () -> Boolean) {
        // Runs up to 500 rounds of 20 ms looper time plus 10 ms of real sleep, so other threads
        // get wall-clock time to finish. The final assert fails with "timed out" if done never
        // holds.
        repeat(500) { frame(); if (done()) return; Thread.sleep(10) }
        assertTrue("timed out", done())
    }

    /**
     * Set by openTools and kept so a test can drive the activity lifecycle, as the denied-camera
     * test does with pause and resume.
     */
    private lateinit var main: ActivityController<MainActivity>

    private fun openTools(): Pair<MainActivity, Fm4Fragment> {
        main = TestDevices.startMain()
        val activity = main.get()
        activity.findViewById<View>(R.id.nav_tab_fm4).performClick()
        frame()
        return activity to activity.tab()
    }

    private fun <T : View> Fm4Fragment.v(id: Int): T = requireView().findViewById(id)
    private fun Fm4Fragment.value() = v<TextView>(R.id.tv_control_value).text.toString()
    /**
     * This works only while every cell is a laid-out child, which the six-child count checked in
     * the first test confirms.
     */
    private fun Fm4Fragment.cell(tool: ToolType) = v<RecyclerView>(R.id.rv_tool_grid).getChildAt(order.indexOf(tool))

    private fun Fm4Fragment.pick(tool: ToolType) {
        cell(tool).performClick()
        // Selection shows up on other threads' schedule, so the click is followed by await rather
        // than a single frame.
        await { cell(tool).isSelected }
    }

    private fun send(sensor: Sensor, vararg values: Float) {
        val event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build()
        // Only listeners registered for this sensor receive the event; the frame afterwards lets
        // the tab show the new reading.
        shadowOf(app.getSystemService(SensorManager::class.java)).sendSensorEventToListeners(event, sensor)
        frame()
    }

    private fun str(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun MainActivity.answerCamera(granted: Boolean) {
        val dialog = ShadowDialog.getLatestDialog()
        // The title check makes sure the latest dialog is the camera confirmation before its
        // confirm button is tapped.
        assertEquals(str(R.string.permission_camera_title), dialog.findViewById<TextView>(R.id.tv_dialog_title).text)
        TestDevices.tapDialog(R.id.btn_confirm)
        answerCameraPrompt(granted)
    }

    @Test
    fun sensorsDriveCompassLevelAndMeterAndTheGridMarksTheTool() {
        // Sensors are added before the tab opens. Without them the compass and meter show the
        // no-sensor texts checked in the next test.
        val accel = addSensor(Sensor.TYPE_ACCELEROMETER)
        val magnet = addSensor(Sensor.TYPE_MAGNETIC_FIELD)
        val light = addSensor(Sensor.TYPE_LIGHT)
        val (_, fm) = openTools()
        assertEquals(6, fm.v<RecyclerView>(R.id.rv_tool_grid).childCount)
        // The compass is the tool selected when the tab first opens.
        assertTrue(fm.cell(COMPASS).isSelected)

        // Flat, with the field along +x: the sensor reads 270°, the dial mirrors it to east 90°.
        send(accel, 0f, 0f, 9.81f)
        send(magnet, 30f, 0f, -40f)
        val east = str(R.string.tools_compass_dir_e)
        assertEquals(str(R.string.tools_compass_heading, east, 90), fm.v<TextView>(R.id.tv_compass_heading).text.toString())
        assertEquals(str(R.string.tools_value_azimuth, 90), fm.value())

        fm.pick(LEVEL)
        // Exactly one cell is selected at a time, and the selected cell switches to its "on" icon
        // resource.
        assertTrue(order.filter { it != LEVEL }.none { fm.cell(it).isSelected })
        val icon = fm.cell(LEVEL).findViewById<ImageView>(R.id.iv_tool_icon).drawable
        assertEquals(R.drawable.ic_tool_level_on, shadowOf(icon).createdFromResId)
        assertEquals(View.VISIBLE, fm.v<View>(R.id.panel_level).visibility)
        val rad = Math.toRadians(20.0)
        // Gravity split as sin 20° on x and cos 20° on z is a device tilted 20° about y, which the
        // tab must report as 20°.
        send(accel, (9.81 * sin(rad)).toFloat(), 0f, (9.81 * cos(rad)).toFloat())
        assertEquals(str(R.string.tools_value_tilt, 20f), fm.value())
        val bubble = fm.v<View>(R.id.view_level_bubble)
        val travel = fm.v<View>(R.id.layout_level_track).width - bubble.width
        val margin = (bubble.layoutParams as FrameLayout.LayoutParams).marginStart
        // The bubble's start margin moves within the track's free travel. A positive 20° tilt must
        // place it past the middle but short of the end.
        assertTrue("travel $travel, margin $margin", travel > 0 && margin > travel / 2 && margin < travel)

        fm.pick(LIGHT_METER)
        // 100 lux reads as level 25, the same lux/4 scale that tiltAndLuxAreClamped caps at 100.
        send(light, 100f)
        assertEquals(str(R.string.tools_value_light, 25), fm.value())

        fm.pick(TIPS)
        val tips = fm.v<View>(R.id.panel_tips)
        assertEquals(View.VISIBLE, tips.visibility)
        // The tips body text appears exactly once, and the tips tool hides the control card.
        val found = ArrayList<View>().also { tips.findViewsWithText(it, str(R.string.tools_tips_body), View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, found.size)
        assertEquals(View.GONE, fm.v<View>(R.id.layout_control_card).visibility)
    }

    @Test
    fun withoutSensorsCompassAndMeterSaySo() {
        val (_, fm) = openTools()
        // With no sensors added, the compass and light meter write their unavailable texts into
        // the control value.
        assertEquals(str(R.string.tools_no_compass), fm.value())
        fm.pick(LIGHT_METER)
        assertEquals(str(R.string.tools_no_light), fm.value())
    }

    @Test
    fun deniedCameraShowsEachToolsPlaceholder() {
        addBackCamera()
        val (activity, fm) = openTools()
        val placeholder = fm.v<TextView>(R.id.tv_camera_placeholder)
        fm.pick(MAGNIFIER)
        // A denial at the system prompt leaves the placeholder showing the magnifier's permission
        // text in place of the preview.
        activity.answerCamera(granted = false)
        assertEquals(str(R.string.tools_magnifier_need_permission), placeholder.text.toString())
        // Resuming after the system prompt asks nothing again.
        val shown = ShadowDialog.getShownDialogs().size
        // The count of shown dialogs must not change over pause and resume, so coming back from
        // the system prompt does not start a second request.
        main.pause().resume()
        frame()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        // Picking another camera tool after a denial asks again. The placeholder then switches to
        // that tool's text while the preview stays hidden.
        fm.pick(RULER)
        activity.answerCamera(granted = false)
        assertEquals(str(R.string.tools_ruler_need_permission), placeholder.text.toString())
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(View.GONE, fm.v<View>(R.id.preview_camera).visibility)
    }

    @Test
    fun grantedCameraBindsThePreviewAndTheBarsSetZoomAndDistance() {
        addBackCamera()
        val (activity, fm) = openTools()
        // The activity-scoped ToolsViewModel, read to check that the magnifier reports its camera
        // as active.
        val vm = ViewModelProvider(activity)[ToolsViewModel::class.java]
        val preview = fm.v<PreviewView>(R.id.preview_camera)
        val seek = fm.v<SeekBar>(R.id.seek_control)
        try {
            fm.pick(MAGNIFIER)
            activity.answerCamera(granted = true)
            assertEquals(View.VISIBLE, preview.visibility)
            // The bound Preview asks the PreviewView for a surface, which adds its implementation view.
            await { preview.childCount > 0 }
            assertTrue(vm.uiState.value.magnifierActive)

            // Progress 250 reads as 3.5× zoom, inside the 1..10 range checked in
            // zoomAndRulerAreClamped.
            shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek, 250, true)
            frame()
            assertEquals(str(R.string.tools_value_zoom, 3.5f), fm.value())

            fm.pick(RULER)
            assertEquals(View.VISIBLE, preview.visibility)
            // Progress 74 reads as 12 cm and the bar is moved back to 70. The ruler keeps whole
            // centimetres, with ten bar steps per centimetre above the 5 cm minimum.
            shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek, 74, true)
            frame()
            assertEquals(str(R.string.tools_value_ruler, 12), fm.value())
            assertEquals(70, seek.progress) // snapped to the whole centimetre
        } finally {
            // Shutting CameraX down and waiting until it finishes keeps a bound camera from
            // carrying over into the next test, even when an assertion failed.
            val shutdown = ProcessCameraProvider.shutdown()
            await { shutdown.isDone }
        }
    }

    @Test
    fun compassSectorsAndWrap() {
        // Azimuths wrap into 0..360, so -90 becomes 270 and 450 becomes 90. displayAzimuth mirrors
        // as 360 - s, with both 0 and 360 shown as 0.
        assertEquals(270f, CompassHelper.normalizeAzimuth(-90f))
        assertEquals(90f, CompassHelper.normalizeAzimuth(450f))
        assertEquals(270f, CompassHelper.displayAzimuth(90f))
        assertEquals(0f, CompassHelper.displayAzimuth(0f))
        assertEquals(0f, CompassHelper.displayAzimuth(360f))
        // Display angles: sensor s shows as 360 - s.
        val sectors = mapOf(
            0f to R.string.tools_compass_dir_n, 22.4f to R.string.tools_compass_dir_n,
            337.5f to R.string.tools_compass_dir_n, 22.5f to R.string.tools_compass_dir_ne,
            90f to R.string.tools_compass_dir_e, 157.5f to R.string.tools_compass_dir_s,
            247.4f to R.string.tools_compass_dir_sw, 292.5f to R.string.tools_compass_dir_nw,
        )
        // Each sector is 45° wide and centred on its direction, with edges at 22.5 + 45k and each
        // edge belonging to the sector above it. So 22.4 is still N, 22.5 is NE, 337.5 wraps back
        // to N, and 247.4 stays SW just below the W edge.
        sectors.forEach { (shown, name) ->
            assertEquals("shown $shown", name, CompassHelper.directionNameRes(360f - shown))
        }
    }

    @Test
    fun tiltAndLuxAreClamped() {
        val accel = addSensor(Sensor.TYPE_ACCELEROMETER)
        val light = addSensor(Sensor.TYPE_LIGHT)
        val readings = mutableListOf<ToolsSensorManager.SensorReading>()
        // The callback collects every reading, so the clamps can be checked without any UI.
        val manager = ToolsSensorManager(app) { readings += it }
        manager.start(SensorMode.LEVEL)
        // Full gravity along x is a 90° tilt, reported as 45° and -45°, so tilt is clamped to ±45.
        send(accel, 9.81f, 0f, 0f)
        send(accel, -9.81f, 0f, 0f)
        assertEquals(listOf(45f, -45f), readings.map { it.tiltDegrees })
        readings.clear()
        // Calling start with a new mode switches the manager to light readings. Lux maps to lux/4
        // clamped to 0..100: 200 gives 50, 400 gives 100, 5000 gives 100 and -10 gives 0.
        manager.start(SensorMode.LIGHT)
        listOf(200f, 400f, 5000f, -10f).forEach { send(light, it) }
        assertEquals(listOf(50, 100, 100, 0), readings.map { it.lightLevel })
    }

    @Test
    fun zoomAndRulerAreClamped() {
        val vm = ToolsViewModel(app)
        // Zoom clamps to 1..10 and the ruler clamps to 5..20 cm.
        vm.setMagnifierZoom(12f)
        assertEquals(10f, vm.uiState.value.magnifierZoom)
        vm.setMagnifierZoom(0.5f)
        assertEquals(1f, vm.uiState.value.magnifierZoom)
        vm.setRulerCm(3)
        assertEquals(5, vm.uiState.value.rulerCm)
        vm.setRulerCm(25)
        assertEquals(20, vm.uiState.value.rulerCm)
    }
}
