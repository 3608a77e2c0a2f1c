/*
 * Names the three modes that ToolsSensorManager.start accepts.
 */
package com.lannorel.template.domain.tools

enum class SensorMode {
    COMPASS,
    LEVEL,
    LIGHT
}
