/*
 * Robolectric tests of the mine tab's settings screen, opened from a fresh MainActivity through
 * openSettings. They check that the switch rows write to FlashlightStore and that
 * FlashlightViewModel follows. They check that turning on auto-launch first goes through a confirm
 * dialog and the camera prompt, and that stored values show on the switches without running their
 * callbacks. They also check that the capability rows report the fake camera and sensors, and that
 * the policy rows open WebActivity. Fake hardware and permissions are set before openSettings,
 * because each opening reads the device as it is then.
 */
package com.lannorel.template.ui.fragment.mine

import android.hardware.Sensor
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lannorel.template.R
import com.lannorel.template.TestDevices
import com.lannorel.template.TestDevices.answerCameraPrompt
import com.lannorel.template.TestDevices.idle
import com.lannorel.template.TestDevices.tab
import com.lannorel.template.TestDevices.tap
import com.lannorel.template.TestDevices.tapDialog
import com.lannorel.template.UrlConfig
import com.lannorel.template.data.flashlight.FlashlightStore
import com.lannorel.template.domain.flashlight.LaunchMode
import com.lannorel.template.ui.activity.FeedbackActivity
import com.lannorel.template.ui.activity.WebActivity
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.settings.DeviceCapabilityState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * A getter, so every use reads TestDevices.app at that moment rather than once when the test
     * class is built.
     */
    private val app get() = TestDevices.app
    /**
     * All four rows start off on an empty store, and one click turns each on.
     */
    private val rows = listOf(R.id.row_auto_launch, R.id.row_lock, R.id.row_haptic, R.id.row_close_on_exit)

    /**
     * Returns the activity along with the fragment, because the tests need it for its shadow, its
     * view model and the permission prompt.
     */
    private fun openSettings(): Pair<MainActivity, MineFragment> {
        val main = TestDevices.startMain().get()
        main.findViewById<View>(R.id.nav_tab_mine).performClick()
        // Lets the tab switch run before tab() looks up the fragment.
        idle()
        return main to main.tab()
    }

    /**
     * Every row holds its own switch_setting view, so the lookup starts at the row; searching the
     * whole fragment would return the first row's switch each time.
     */
    private fun MineFragment.switch(row: Int): SwitchMaterial =
        requireView().findViewById<View>(row).findViewById(R.id.switch_setting)

    private fun MineFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * ViewModelProvider with the activity as owner returns the instance already in the activity's
     * store, so this reads the state the tab shares rather than that of a new view model.
     */
    private fun MainActivity.flashlight() = ViewModelProvider(this)[FlashlightViewModel::class.java].uiState.value

    @Test
    fun switchesStoreTheirChoiceAndTheTorchStateFollows() {
        // Granting the camera up front lets the auto-launch click store AUTO directly; without the
        // grant, the click waits on the dialog and the prompt, as the next test shows.
        TestDevices.addBackCamera()
        TestDevices.grantCamera()
        val (main, mine) = openSettings()
        for (row in rows) {
            assertFalse(mine.switch(row).isChecked)
            mine.switch(row).performClick()
            idle()
        }

        // The tab's view model follows, and a new one reads the same from the store.
        for (state in listOf(main.flashlight(), FlashlightViewModel(app).uiState.value)) {
            assertTrue(state.launchMode == LaunchMode.AUTO && state.isLocked && state.hapticEnabled && state.closeOnExit)
        }

        // Turning auto-launch off needs no dialog; a new FlashlightStore reads what was persisted
        // rather than any in-memory copy.
        mine.switch(R.id.row_auto_launch).performClick()
        mine.switch(R.id.row_lock).performClick()
        idle()
        assertEquals(LaunchMode.MANUAL, FlashlightStore(app).launchMode)
        assertFalse(FlashlightStore(app).isLocked || main.flashlight().isLocked)
    }

    @Test
    fun autoLaunchAsksForTheCameraAndRevertsOnDenial() {
        // A camera is present but not granted, so auto-launch has to ask.
        TestDevices.addBackCamera()
        val (main, mine) = openSettings()
        val auto = mine.switch(R.id.row_auto_launch)

        // Cancel in the confirm dialog: the switch goes back off, MANUAL stays.
        auto.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        tapDialog(R.id.btn_cancel)
        assertFalse(auto.isChecked)
        assertEquals(LaunchMode.MANUAL, main.flashlight().launchMode)

        // Denied at the system prompt: reverted too.
        auto.performClick()
        idle()
        tapDialog(R.id.btn_confirm)
        // The prompt is answered on the activity, which makes the permission request.
        main.answerCameraPrompt(granted = false)
        assertFalse(auto.isChecked)
        assertEquals(LaunchMode.MANUAL, FlashlightStore(app).launchMode)

        // Granted: AUTO is stored.
        auto.performClick()
        idle()
        tapDialog(R.id.btn_confirm)
        main.answerCameraPrompt(granted = true)
        // This third attempt succeeds after a cancel and a denial, so neither one stops a later
        // request.
        assertTrue(auto.isChecked)
        assertEquals(LaunchMode.AUTO, FlashlightStore(app).launchMode)
        assertEquals(LaunchMode.AUTO, main.flashlight().launchMode)
    }

    @Test
    fun storedChoicesShowOnTheSwitchesWithoutFiringTheirCallbacks() {
        // Written before the activity starts, so the tab reads these values when it builds its
        // switches.
        FlashlightStore(app).apply {
            launchMode = LaunchMode.AUTO
            isLocked = true
            hapticEnabled = true
            closeOnExit = true
        }
        val (main, mine) = openSettings()
        for (row in rows) {
            assertTrue(mine.switch(row).isChecked)
        }
        // A fired auto-launch callback would have asked for the camera.
        assertNull(ShadowDialog.getLatestDialog())
        // No permission request reached the activity either.
        assertNull(shadowOf(main).lastRequestedPermission)
        // Showing the stored value did not write MANUAL back.
        assertEquals(LaunchMode.AUTO, main.flashlight().launchMode)
    }

    @Test
    fun capabilityRowsShowWhatTheDeviceHas() {
        // Without a camera, torch reads unavailable and brightness unsupported.
        TestDevices.addSensor(Sensor.TYPE_ACCELEROMETER)
        openSettings().second.apply {
            assertEquals("不可用", text(R.id.tv_cap_torch))
            assertEquals("不支持", text(R.id.tv_cap_brightness))
            assertEquals("无", text(R.id.tv_cap_sensor)) // an accelerometer alone is no compass
        }

        // These are added to the earlier accelerometer, and a new activity is opened, so the rows
        // are read again.
        TestDevices.addBackCamera()
        TestDevices.addSensor(Sensor.TYPE_MAGNETIC_FIELD)
        openSettings().second.apply {
            assertEquals("可用", text(R.id.tv_cap_torch))
            assertEquals("支持", text(R.id.tv_cap_brightness))
            assertEquals("部分可用", text(R.id.tv_cap_sensor))
            // A state built with only hasLightSensor set still renders as partial.
            renderCapabilities(DeviceCapabilityState(hasLightSensor = true))
            assertEquals("部分可用", text(R.id.tv_cap_sensor))
        }

        // With the accelerometer and magnetometer still present, a light sensor makes the row
        // complete.
        TestDevices.addSensor(Sensor.TYPE_LIGHT)
        assertEquals("完整", openSettings().second.text(R.id.tv_cap_sensor))
    }

    @Test
    fun policyRowsOpenWebPagesThatBackCloses() {
        val (main, mine) = openSettings()
        val pages = listOf(
            Triple(R.id.btn_user_agreement, "用户协议", UrlConfig.USER_URL),
            Triple(R.id.btn_privacy, "隐私政策", UrlConfig.POLICY_URL),
        )
        for ((button, title, url) in pages) {
            mine.tap(button)
            // nextStartedActivity takes the intent off the shadow's queue, so each pass sees only
            // its own button's start.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component?.className)
            assertEquals(title, intent.getStringExtra("title"))
            assertEquals(url, intent.getStringExtra("url"))

            // The captured intent is replayed into a real WebActivity to check that it uses the
            // extras it was given.
            val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            assertEquals(title, web.findViewById<TextView>(R.id.title).text.toString())
            val webView = web.findViewById<WebView>(R.id.web_view)
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
            val settings = webView.settings
            // File and content URLs are not allowed, and mixed content is blocked.
            assertFalse(settings.allowFileAccess || settings.allowContentAccess)
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.mixedContentMode)
            web.findViewById<View>(R.id.back).performClick()
            assertTrue(web.isFinishing)
        }

        // Only the target class of the feedback start is checked.
        mine.tap(R.id.btn_feedback)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
