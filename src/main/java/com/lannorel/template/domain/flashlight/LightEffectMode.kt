/*
 * Lists eight light effects, each with a label key and a previewBreathMs duration in milliseconds.
 */
package com.lannorel.template.domain.flashlight

enum class LightEffectMode(val labelKey: String, val previewBreathMs: Long) {
    STROBE("strobe", 420L),
    SOS("sos", 1100L),
    ALARM("alarm", 880L),
    DANCE("dance", 320L),
    MORSE("morse", 520L),
    SUPPORT("support", 360L),
    FAULT("fault", 720L),
    STEADY("steady", 1400L)
}
