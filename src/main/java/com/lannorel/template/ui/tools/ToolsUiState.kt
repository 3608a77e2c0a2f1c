/*
 * Immutable tools-screen state: the selected tool, the latest sensor readings, the tool settings,
 * sensor availability and whether the magnifier view is active.
 */
package com.lannorel.template.ui.tools

import com.lannorel.template.domain.tools.ToolType

data class ToolsUiState(
    val tool: ToolType = ToolType.COMPASS,
    val azimuth: Float = 0f,
    val tiltDegrees: Float = 0f,
    val lightLevel: Int = 50,
    val magnifierZoom: Float = 1f,
    val rulerCm: Int = 10,
    val hasCompassSensor: Boolean = true,
    val hasLightSensor: Boolean = true,
    val magnifierActive: Boolean = false,
)
