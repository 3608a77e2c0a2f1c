package com.lannorel.template

import android.hardware.camera2.CameraManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraManager

/**
 * Robolectric's camera manager plus the torch strength call (API 33) that it leaves to the camera
 * service: the level is kept and the torch goes on. Registered in robolectric.properties.
 */
@Implements(CameraManager::class)
class ShadowTorchCameraManager : ShadowCameraManager() {
    @Implementation(minSdk = 33)
    protected fun turnOnTorchWithStrengthLevel(cameraId: String, torchStrength: Int) {
        strengthLevel = torchStrength
        setTorchMode(cameraId, true)
    }

    companion object {
        var strengthLevel = 0
    }
}
