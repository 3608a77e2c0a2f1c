/*
 * Robolectric tests for the screen-light tab. They open it through the main activity, then use its
 * swatches, scene buttons, colour dialog, brightness bar and marquee field. They check the preview
 * views, the state stored by ScreenLightViewModel, and the two full-screen activities the tab
 * starts. Every check of stored state goes through saved(), so a passing assertion shows the
 * change was written through and not just held in memory. The last test calls the view model
 * directly to pin its clamping and scene rules.
 */
package com.lannorel.template.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lannorel.template.R
import com.lannorel.template.TestDevices
import com.lannorel.template.TestDevices.idle
import com.lannorel.template.TestDevices.tab
import com.lannorel.template.TestDevices.tap
import com.lannorel.template.domain.flashlight.ScreenColorPreset
import com.lannorel.template.domain.flashlight.ScreenLightScene
import com.lannorel.template.ui.activity.ScreenLightFullActivity
import com.lannorel.template.ui.activity.ScreenMarqueeFullActivity
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.flashlight.ScreenLightViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenLightTest {
    /**
     * A fresh view model reads back what the last one stored, so this returns persisted state
     * rather than the live instance the tab is using.
     */
    private fun saved() = ScreenLightViewModel(TestDevices.app).uiState.value

    /** Moves the bar as a user drag would: through its listener with fromUser = true. */
    private fun drag(bar: SeekBar, progress: Int) {
        // The progress is set before the callback fires, so anything the listener reads back from
        // the bar already matches the value it was given.
        bar.progress = progress
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, progress, true)
    }

    private fun openScreenTab(): Pair<MainActivity, Fm2Fragment> {
        val main = TestDevices.startMain().get()
        // Clicking the bottom-nav entry switches to the screen tab; idle() lets the fragment
        // transaction and view creation run before tab() looks the fragment up.
        main.findViewById<View>(R.id.nav_tab_fm2).performClick()
        idle()
        return main to main.tab()
    }

    @Test
    fun screenTabChangesPreviewAndOpensFullScreens() {
        val (main, tab) = openScreenTab()
        // These local helpers look views up in the fragment's current view on every call, so they
        // stay valid through the whole test.
        fun <T : View> v(id: Int): T = tab.requireView().findViewById(id)
        fun previewColor() = (v<View>(R.id.view_preview_color).background as ColorDrawable).color
        fun text(id: Int) = v<TextView>(id).text.toString()

        // One click on the third swatch must update the preview colour, the shown name and the
        // stored name key together.
        v<ViewGroup>(R.id.layout_swatches).getChildAt(2).performClick()
        idle()
        assertEquals(0xFFFF5F57.toInt(), previewColor())
        assertEquals("警示红", text(R.id.tv_color_name))
        assertEquals(ScreenColorPreset.NAME_ALERT_RED, saved().colorNameKey)

        // The night-reading scene sets its own colour and 58% brightness; the dim overlay takes
        // the complement as its alpha, 1 - 0.58 = 0.42.
        tab.tap(R.id.btn_scene_night)
        assertEquals(0xFFFFF7DC.toInt(), previewColor())
        assertEquals("58%", text(R.id.tv_brightness_value))
        assertEquals(0.42f, v<View>(R.id.view_preview_dim).alpha, 0.001f)
        assertTrue(v<View>(R.id.btn_scene_night).isSelected)
        assertEquals(ScreenLightScene.NIGHT_READ, saved().scene)

        tab.tap(R.id.btn_custom_color)
        // The custom-colour button opens an AlertDialog with one bar per channel, and
        // Robolectric's latest dialog is that one.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        drag(dialog.findViewById(R.id.seek_red)!!, 10)
        drag(dialog.findViewById(R.id.seek_green)!!, 20)
        drag(dialog.findViewById(R.id.seek_blue)!!, 30)
        // Only the positive button commits the colour. The name then switches to the custom label
        // and the scene drops to NONE, which unselects the night button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val custom = Color.rgb(10, 20, 30)
        assertEquals(custom, previewColor())
        assertEquals("自定义", text(R.id.tv_color_name))
        assertFalse(v<View>(R.id.btn_scene_night).isSelected)
        saved().let {
            assertEquals(custom, it.color)
            assertEquals(ScreenColorPreset.NAME_CUSTOM, it.colorNameKey)
            assertEquals(ScreenLightScene.NONE, it.scene)
        }

        // Bar progress 10 shows as 30%, so the bar starts at the 20% floor seen in viewModelRules.
        // The overlay alpha follows as 1 - 0.30 = 0.7.
        drag(v(R.id.seek_brightness), 10)
        idle()
        assertEquals("30%", text(R.id.tv_brightness_value))
        assertEquals(0.7f, v<View>(R.id.view_preview_dim).alpha, 0.001f)
        assertEquals(30, saved().brightness)

        // Typing alone updates the preview line and the stored marquee text; no button press is
        // needed.
        v<EditText>(R.id.et_marquee).setText("加油")
        idle()
        assertEquals("加油", text(R.id.tv_marquee_preview))
        assertEquals("加油", saved().marqueeText)

        tab.tap(R.id.btn_full_screen)
        // The full-screen activity is built from the intent the tab actually started, so it gets
        // what a real launch would carry.
        val full = Robolectric.buildActivity(ScreenLightFullActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val root = full.findViewById<View>(R.id.root_fullscreen)
        assertEquals(custom, (root.background as ColorDrawable).color)
        // The window brightness is the stored 30% written as a 0..1 fraction.
        assertEquals(0.3f, full.window.attributes.screenBrightness, 0.001f)
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, so the finger stays down. The activity must still be open at
        // 1900 ms and be finishing at 2000 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        idle(Duration.ofMillis(1900))
        assertFalse(full.isFinishing)
        idle(Duration.ofMillis(100))
        assertTrue(full.isFinishing)

        // The second pair shows that a blank entry falls back to the default marquee text instead
        // of showing a space.
        for ((typed, shown) in listOf("加油" to "加油", " " to "你好")) {
            v<EditText>(R.id.et_marquee).setText(typed)
            tab.tap(R.id.btn_marquee_full)
            val marquee = Robolectric.buildActivity(
                ScreenMarqueeFullActivity::class.java, shadowOf(main).nextStartedActivity,
            ).setup().get()
            assertEquals(shown, marquee.findViewById<TextView>(R.id.tv_marquee).text.toString())
        }
    }

    /** Native graphics, so text is measured as drawn (the default measures each character as 1 px). */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun longMarqueeScrollsItsWholeText() {
        val (main, tab) = openScreenTab()
        // Sixteen characters are enough to overflow the screen width once glyphs are measured at
        // real size.
        tab.requireView().findViewById<EditText>(R.id.et_marquee).setText("一二三四五六七八九十一二三四五六")
        tab.tap(R.id.btn_marquee_full)
        val marquee = Robolectric.buildActivity(
            ScreenMarqueeFullActivity::class.java, shadowOf(main).nextStartedActivity,
        ).setup().get()
        idle()
        val text = marquee.findViewById<TextView>(R.id.tv_marquee)
        val rootWidth = marquee.findViewById<View>(R.id.root_fullscreen).width
        // The text view must grow wider than the root instead of being clipped to it. It must be
        // at least as wide as the measured text, with nothing ellipsized on its single line.
        assertTrue(text.width > rootWidth)
        assertTrue(text.width >= text.paint.measureText(text.text.toString()))
        assertEquals(0, text.layout.getEllipsisCount(0))
    }

    @Test
    fun viewModelRules() {
        // Calls go to this instance while saved() builds a separate one, so each assertion on
        // saved() also proves the change was stored.
        val vm = ScreenLightViewModel(TestDevices.app)
        // A colour pick keeps SUPPORT, and drops any other scene.
        vm.applyScene(ScreenLightScene.SUPPORT)
        vm.setColor(Color.RED, ScreenColorPreset.NAME_CUSTOM)
        assertEquals(ScreenLightScene.SUPPORT, saved().scene)
        // FILL_LIGHT forces brightness to 100. Picking a preset afterwards clears the scene and
        // takes that preset's colour.
        vm.applyScene(ScreenLightScene.FILL_LIGHT)
        assertEquals(100, vm.uiState.value.brightness)
        vm.setPreset(ScreenColorPreset.defaults[1])
        assertEquals(ScreenLightScene.NONE, saved().scene)
        assertEquals(0xFFFFD98C.toInt(), saved().color)
        // NONE changes nothing.
        vm.applyScene(ScreenLightScene.NONE)
        assertEquals(ScreenColorPreset.NAME_WARM, vm.uiState.value.colorNameKey)

        // Brightness clamps to 20..100, and windowBrightness is that value divided by 100: 5
        // becomes 20 and 0.2, and 130 becomes 100 and 1.0.
        vm.setBrightness(5)
        assertEquals(20, saved().brightness)
        assertEquals(0.2f, vm.windowBrightness(), 0f)
        vm.setBrightness(130)
        assertEquals(100, saved().brightness)
        assertEquals(1f, vm.windowBrightness(), 0f)

        // Twenty characters go in and only the first 18 are kept.
        vm.setMarqueeText("一二三四五六七八九十一二三四五六七八九十")
        assertEquals("一二三四五六七八九十一二三四五六七八", saved().marqueeText)
    }
}
