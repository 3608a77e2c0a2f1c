/*
 * Holds the screen-light settings: the colour value and its name key, the brightness percent, the
 * scene and the marquee text.
 */
package com.lannorel.template.ui.flashlight

import com.lannorel.template.domain.flashlight.ScreenColorPreset
import com.lannorel.template.domain.flashlight.ScreenLightScene

data class ScreenLightUiState(
    val color: Int = 0xFFFFF7DC.toInt(),
    val colorNameKey: String = ScreenColorPreset.NAME_SOFT_WHITE,
    val brightness: Int = 70,
    val scene: ScreenLightScene = ScreenLightScene.NONE,
    val marqueeText: String = "",
)
