/*
 * Runs torch light patterns as one coroutine launched in the given scope, switching the flash
 * through the manager and passing each switch to the callback. start cancels any running pattern
 * before it launches the next one, so only one job drives the torch at a time. The finally block
 * turns the torch off when a pattern ends or is cancelled. Each pattern loops until it is
 * cancelled, with timings taken from the chosen speed's interval.
 */
package com.lannorel.template.domain.flashlight

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LightEffectEngine(
    private val manager: FlashlightManager,
    private val scope: CoroutineScope,
    private val onTorchChanged: (Boolean) -> Unit = {}
) {
    private var job: Job? = null

    val isRunning: Boolean get() = job?.isActive == true

    fun start(mode: LightEffectMode, speed: StrobeSpeed) {
        // Devices without a flash get no job, so isRunning stays false.
        if (!manager.hasFlash()) return
        stop()
        job = scope.launch {
            try {
                when (mode) {
                    LightEffectMode.STEADY -> {
                        setTorch(true)
                        // Keeps the job alive with the torch on until stop cancels it.
                        awaitCancellation()
                    }
                    LightEffectMode.STROBE -> runBlink(speed.intervalMs, speed.intervalMs / 2)
                    LightEffectMode.SOS -> runSos(speed)
                    LightEffectMode.ALARM -> runBlink(speed.intervalMs * 3, speed.intervalMs * 2)
                    LightEffectMode.DANCE -> runDance(speed)
                    LightEffectMode.MORSE -> runMorse(speed)
                    LightEffectMode.SUPPORT -> runBlink(
                        (speed.intervalMs * 0.65).toLong().coerceAtLeast(120L),
                        (speed.intervalMs * 0.35).toLong().coerceAtLeast(80L)
                    )
                    LightEffectMode.FAULT -> runFault()
                }
            } finally {
                // Also runs on cancellation, so stopping a pattern leaves the torch off.
                setTorch(false)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    private suspend fun runBlink(periodMs: Long, onMs: Long = periodMs / 2) {
        val period = periodMs.coerceAtLeast(160L)
        // The on time stays between 80 ms and 80 ms below the period. For example, STROBE with a
        // 100 ms interval gives a period of 160 and an on time of 50, raised to 80, followed by 80
        // ms off.
        val on = onMs.coerceIn(80L, period - 80L)
        while (coroutineContext.isActive) {
            setTorch(true)
            delay(on)
            setTorch(false)
            delay((period - on).coerceAtLeast(80L))
        }
    }

    // Three short, three long, three short flashes, then a longer pause.
    private suspend fun runSos(speed: StrobeSpeed) {
        // For example, a 400 ms interval gives a 200 ms unit, so long flashes last 600 ms.
        val unit = (speed.intervalMs / 2).coerceIn(120L, 500L)
        while (coroutineContext.isActive) {
            repeat(3) { flash(unit, unit) }
            delay(unit)
            repeat(3) { flash(unit * 3, unit) }
            delay(unit)
            repeat(3) { flash(unit, unit) }
            delay(unit * 3)
        }
    }

    // Two short, two long, two short flashes, then a longer pause.
    private suspend fun runMorse(speed: StrobeSpeed) {
        val unit = (speed.intervalMs / 4).coerceIn(80L, 260L)
        while (coroutineContext.isActive) {
            repeat(2) { flash(unit, unit) }
            delay(unit * 2)
            flash(unit * 3, unit)
            delay(unit * 2)
            flash(unit * 3, unit)
            delay(unit * 2)
            repeat(2) { flash(unit, unit) }
            delay(unit * 4)
        }
    }

    private suspend fun runDance(speed: StrobeSpeed) {
        // A 400 ms interval gives a factor of 1 and leaves the durations unchanged, while 200 ms
        // halves them down to a 60 ms floor.
        val factor = speed.intervalMs / 400f
        val durations = longArrayOf(180L, 120L, 260L, 140L, 320L, 100L, 220L, 160L)
            .map { (it * factor).toLong().coerceAtLeast(60L) }
            .toLongArray()
        var i = 0
        while (coroutineContext.isActive) {
            // The modulo cycles through the eight durations.
            val d = durations[i % durations.size]
            setTorch(true)
            delay(d)
            setTorch(false)
            delay((80L * factor).toLong().coerceAtLeast(40L))
            i++
        }
    }

    private suspend fun runFault() {
        while (coroutineContext.isActive) {
            flash(220L, 180L)
            flash(220L, 180L)
            delay(680L)
        }
    }

    private suspend fun flash(onMs: Long, offMs: Long) {
        setTorch(true)
        delay(onMs)
        setTorch(false)
        delay(offMs)
    }

    private fun setTorch(on: Boolean) {
        manager.setTorchEnabled(on)
        // The callback fires on every switch, even when the state does not change.
        onTorchChanged(on)
    }
}
