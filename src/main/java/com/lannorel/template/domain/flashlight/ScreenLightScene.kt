/*
 * Lists five screen-light scenes, one of which is NONE.
 */
package com.lannorel.template.domain.flashlight

enum class ScreenLightScene {
    NONE,
    NIGHT_READ,
    POWER_OUTAGE,
    FILL_LIGHT,
    SUPPORT
}
