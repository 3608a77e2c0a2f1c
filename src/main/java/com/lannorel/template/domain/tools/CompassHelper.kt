/*
 * Turns raw sensor azimuths into dial values: it normalizes them into 0..360, mirrors them for
 * display, rounds them, and maps them to one of eight compass-point string resources.
 */
package com.lannorel.template.domain.tools

import androidx.annotation.StringRes
import com.lannorel.template.R
import kotlin.math.roundToInt

object CompassHelper {
    /**
     * Adding 360 moves inputs in -360..360 into 0..360; for example, -90 becomes 270. Kotlin's %
     * keeps the dividend's sign.
     */
    fun normalizeAzimuth(degrees: Float): Float = (degrees + 360f) % 360f

    // Mirrors the sensor azimuth so the dial rotates the way it is drawn.
    fun displayAzimuth(sensorAzimuth: Float): Float {
        val normalized = normalizeAzimuth(sensorAzimuth)
        // For example, sensor 90 displays as 270, and sensor 0 gives 360 % 360 = 0.
        return normalizeAzimuth(360f - normalized)
    }

    /**
     * Rounding can reach 360; for example, 359.6 rounds to 360.
     */
    fun roundedDisplayAzimuth(sensorAzimuth: Float): Int = displayAzimuth(sensorAzimuth).roundToInt()

    @StringRes
    fun directionNameRes(sensorAzimuth: Float): Int {
        val azimuth = displayAzimuth(sensorAzimuth)
        // Splits the dial into eight 45-degree sectors centered on each point; north wraps past 0,
        // so it needs both bounds.
        return when {
            azimuth >= 337.5f || azimuth < 22.5f -> R.string.tools_compass_dir_n
            azimuth < 67.5f -> R.string.tools_compass_dir_ne
            azimuth < 112.5f -> R.string.tools_compass_dir_e
            azimuth < 157.5f -> R.string.tools_compass_dir_se
            azimuth < 202.5f -> R.string.tools_compass_dir_s
            azimuth < 247.5f -> R.string.tools_compass_dir_sw
            azimuth < 292.5f -> R.string.tools_compass_dir_w
            else -> R.string.tools_compass_dir_nw
        }
    }
}
