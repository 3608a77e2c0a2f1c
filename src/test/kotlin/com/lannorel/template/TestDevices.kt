package com.lannorel.template

import android.Manifest
import android.app.Application
import android.graphics.ImageFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The devices the app's jobs need, made from Robolectric's shadows. */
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

    fun torchOn(): Boolean = shadowOf(cameraManager).getTorchMode(CAMERA_ID)

    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    fun addSensor(type: Int): Sensor {
        val sensor = ShadowSensor.newInstance(type)
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(sensor)
        return sensor
    }
}
