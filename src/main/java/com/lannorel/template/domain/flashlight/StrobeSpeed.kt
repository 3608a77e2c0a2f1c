/*
 * Three strobe speeds, each with a label key and an interval.
 */
package com.lannorel.template.domain.flashlight

enum class StrobeSpeed(val labelKey: String, val intervalMs: Long) {
    SLOW("slow", 800L),
    MEDIUM("medium", 400L),
    FAST("fast", 200L)
}
