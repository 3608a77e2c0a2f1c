package com.lannorel.template

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lannorel.template.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.time.Duration

/** The devices the app's jobs need, made from Robolectric's shadows, and the host's part. */
object TestDevices {
    const val CAMERA_ID = "0"

    val app: Application get() = RuntimeEnvironment.getApplication()

    val cameraManager: CameraManager get() = app.getSystemService(CameraManager::class.java)

    /** A back camera, with a flash unit whose strength goes up to maxStrength unless flash is false. */
    fun addBackCamera(flash: Boolean = true, maxStrength: Int = 5) {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = Shadow.extract<ShadowCameraCharacteristics>(chars)
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash)
        if (flash) shadow.set(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL, maxStrength)
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadow.set(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
        )
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadow.set(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE),
        )
        shadow.set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, Size(320, 240))
                .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480))
                .addOutputSize(0x21, Size(640, 480))
                .build(),
        )
        shadowOf(cameraManager).addCamera(CAMERA_ID, chars)
    }

    /** False until the app first sets the torch. */
    fun torchOn(): Boolean = runCatching { shadowOf(cameraManager).getTorchMode(CAMERA_ID) }.getOrDefault(false)

    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    fun addSensor(type: Int): Sensor {
        val sensor = ShadowSensor.newInstance(type)
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(sensor)
        return sensor
    }

    /** Runs the main looper's due tasks, after moving its clock on by [duration]. */
    fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /**
     * AndroidViewModelFactory keeps the first Application it is given in a static, so view models
     * of later tests in this JVM would read an earlier test's preferences and devices.
     */
    fun forgetEarlierApplication() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }
            .set(null, null)
    }

    /** MainActivity created, started and resumed, as the launcher would leave it. */
    fun startMain(): ActivityController<MainActivity> {
        forgetEarlierApplication()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** The tab fragment of type [T] that MainActivity holds. */
    inline fun <reified T : Fragment> MainActivity.tab(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** Taps the view with [id] in the fragment's view, then runs what the tap queued. */
    fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Taps the view [id] of the dialog on top (PermissionConfirmDialog: btn_confirm, btn_cancel). */
    fun tapDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    /** Answers the camera prompt the activity asked for, as the system hands the answer back. */
    fun Activity.answerCameraPrompt(granted: Boolean) {
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        if (granted) grantCamera()
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(this).receiveResult(
            shadowOf(this).nextStartedActivityForResult.intent,
            Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)),
        )
        idle()
    }
}
