/*
 * Holds the torch-effect screen state: the chosen pattern, whether it is running, the strobe speed
 * and whether a flash exists.
 */
package com.lannorel.template.ui.flashlight

import com.lannorel.template.domain.flashlight.LightEffectMode
import com.lannorel.template.domain.flashlight.StrobeSpeed

data class LightEffectUiState(
    val mode: LightEffectMode = LightEffectMode.SOS,
    val isActive: Boolean = false,
    val strobeSpeed: StrobeSpeed = StrobeSpeed.MEDIUM,
    val hasFlash: Boolean = true,
)
