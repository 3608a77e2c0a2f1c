/*
 * Drives the device torch through the camera2 CameraManager. On construction it picks the first
 * camera that reports a flash unit, and every later call returns quietly when none was found.
 * setTorchEnabled switches the torch on or off, while setTorchStrength, on Android 13 and up,
 * scales a percentage onto the camera's strength levels and turns the torch on at that level.
 */
package com.lannorel.template.domain.flashlight

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build

class FlashlightManager(context: Context) {
    private val cameraManager =
        context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    // First camera that reports a flash unit, or null when the device has none.
    private val torchCameraId: String? = cameraManager.cameraIdList.firstOrNull { id ->
        cameraManager.getCameraCharacteristics(id)
            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
    }

    fun hasFlash(): Boolean = torchCameraId != null

    /**
     * Needs API 33, where strength-level torch control exists, and a camera with a flash.
     */
    fun supportsStrengthLevel(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasFlash()

    fun setTorchEnabled(enabled: Boolean) {
        val id = torchCameraId ?: return
        cameraManager.setTorchMode(id, enabled)
    }

    fun setTorchStrength(percent: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        val id = torchCameraId ?: return
        val chars = cameraManager.getCameraCharacteristics(id)
        // Returns without effect when the camera reports no maximum strength level.
        val maxLevel = chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ?: return
        val clamped = percent.coerceIn(10, 100)
        // Input is first clamped to 10..100; for example, maxLevel 5 at 50% gives 2.5, which
        // truncates to 2, and at 10% gives 0.5, which truncates to 0 and is raised to the minimum
        // level 1.
        val strengthLevel = (maxLevel * (clamped / 100f)).toInt().coerceAtLeast(1)
        cameraManager.turnOnTorchWithStrengthLevel(id, strengthLevel)
    }
}
