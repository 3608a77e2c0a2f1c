/*
 * Holds one immutable snapshot of the flashlight screen: the torch and lock flags, the launch
 * mode, the brightness percent, the timer minutes, device capabilities, stored preferences, any
 * fault and whether permission is granted.
 */
package com.lannorel.template.ui.flashlight

import com.lannorel.template.domain.flashlight.FlashlightFault
import com.lannorel.template.domain.flashlight.LaunchMode

data class FlashlightUiState(
    val isTorchOn: Boolean = false,
    val isLocked: Boolean = false,
    val launchMode: LaunchMode = LaunchMode.MANUAL,
    val brightness: Int = 80,
    val timerMinutes: Int = 0,
    val hasFlash: Boolean = true,
    val supportsBrightness: Boolean = false,
    val hapticEnabled: Boolean = false,
    val closeOnExit: Boolean = false,
    val fault: FlashlightFault? = null,
    val permissionGranted: Boolean = false
)
