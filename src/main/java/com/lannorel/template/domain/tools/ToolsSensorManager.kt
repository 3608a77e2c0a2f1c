/*
 * Wraps Android's SensorManager so that compass, level and light readings reach a single callback.
 * start(mode) first calls stop, then registers only the sensors that mode uses. Each event is
 * copied into arrays the class owns and turned into a SensorReading that has just one non-null
 * field. stop clears the readiness flags, so the next session waits for fresh vectors before it
 * computes a compass heading.
 */
package com.lannorel.template.domain.tools

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

class ToolsSensorManager(
    context: Context,
    private val onUpdate: (SensorReading) -> Unit
) : SensorEventListener {

    data class SensorReading(
        val azimuth: Float? = null,
        val tiltDegrees: Float? = null,
        val lightLevel: Int? = null
    )

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    private val lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)

    /**
     * These hold the latest accelerometer and magnetometer vectors; the flags show whether each
     * has arrived since the last stop, because the rotation matrix needs both.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var hasGravity = false
    private var hasGeomagnetic = false

    /**
     * True only when both azimuth sensors exist; start(COMPASS) still registers whichever of the
     * two is present.
     */
    val hasCompassSensor: Boolean
        get() = accelerometer != null && magnetometer != null

    val hasLightSensor: Boolean
        get() = lightSensor != null

    fun start(mode: SensorMode) {
        // Unregisters every earlier sensor first, so a mode switch never leaves old listeners
        // attached or mixes in stale vectors.
        stop()
        when (mode) {
            SensorMode.COMPASS -> {
                accelerometer?.let {
                    sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
                }
                magnetometer?.let {
                    sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
                }
            }

            SensorMode.LEVEL -> {
                accelerometer?.let {
                    sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
                }
            }

            SensorMode.LIGHT -> {
                lightSensor?.let {
                    // Light uses the slower normal delay, while the motion sensors use the UI
                    // delay.
                    sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
                }
            }
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        hasGravity = false
        hasGeomagnetic = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Copies the first three values into the class's own array instead of keeping the
                // event's array.
                System.arraycopy(event.values, 0, gravity, 0, gravity.size)
                hasGravity = true
                // Accelerometer events also emit tilt readings in COMPASS mode. In LEVEL mode,
                // updateCompass returns early because stop reset hasGeomagnetic.
                updateTilt()
                updateCompass()
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                System.arraycopy(event.values, 0, geomagnetic, 0, geomagnetic.size)
                hasGeomagnetic = true
                updateCompass()
            }

            Sensor.TYPE_LIGHT -> {
                // An empty values array reads as 0 lux.
                val lux = event.values.firstOrNull() ?: 0f
                onUpdate(SensorReading(lightLevel = luxToPercent(lux)))
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun updateTilt() {
        if (!hasGravity) return

        val x = gravity[0]
        val y = gravity[1]
        val z = gravity[2]

        // Gives the x axis's angle against the y-z plane. Lying flat (x=0) gives 0, while x=9.81
        // with y=z=0 gives 90, which is clamped to 45.
        val pitch = Math.toDegrees(atan2(x.toDouble(), sqrt((y * y + z * z).toDouble()))).toFloat()
        onUpdate(SensorReading(tiltDegrees = pitch.coerceIn(-45f, 45f)))
    }

    private fun updateCompass() {
        if (!hasGravity || !hasGeomagnetic) return

        val rotation = FloatArray(9)
        val orientation = FloatArray(3)
        // When getRotationMatrix fails, for example in free fall, no reading is sent.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return

        SensorManager.getOrientation(rotation, orientation)
        // orientation[0] is in radians within -π..π, so this gives -180..180, which
        // normalizeAzimuth maps into 0..360; for example, -90 becomes 270.
        val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
        onUpdate(SensorReading(azimuth = CompassHelper.normalizeAzimuth(azimuth)))
    }

    // 400 lux and above reads as 100%.
    private fun luxToPercent(lux: Float): Int = (lux / 400f * 100f).roundToInt().coerceIn(0, 100)
}
