/*
 * Snapshot of the device's flashlight and sensor features; only flash defaults to present.
 */
package com.lannorel.template.ui.settings

data class DeviceCapabilityState(
    val hasFlash: Boolean = true,
    val supportsBrightness: Boolean = false,
    val hasCompassSensor: Boolean = false,
    val hasLightSensor: Boolean = false,
)
