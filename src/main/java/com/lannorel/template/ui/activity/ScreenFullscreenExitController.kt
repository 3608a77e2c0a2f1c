/*
 * Turns a full-screen root view into a long-press exit surface that shows a fading hint. Holding a
 * finger on the root for two seconds runs the exit callback, and lifting or cancelling earlier
 * drops the pending call. The hint appears at partial opacity on setup and on each tap, then hides
 * two seconds later. setup() must run first, and release() clears both pending posts and both
 * listeners.
 */
package com.lannorel.template.ui.activity

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class ScreenFullscreenExitController(
    private val rootView: View,
    private val exitHintView: TextView,
    private val onLongPressExit: () -> Unit,
) {
    companion object {
        private const val LONG_PRESS_EXIT_MS = 2000L
        private const val HINT_VISIBLE_MS = 2000L
        private const val HINT_VISIBLE_ALPHA = 0.45f
        private const val HINT_HIDDEN_ALPHA = 0f
    }

    private val hideHintRunnable = Runnable {
        exitHintView.alpha = HINT_HIDDEN_ALPHA
    }
    private val exitRunnable = Runnable {
        onLongPressExit()
    }
    /**
     * Returning true keeps the root receiving the whole gesture. A new ACTION_DOWN first clears
     * any earlier pending exit, so only one timer is ever queued.
     */
    private val touchListener = View.OnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                rootView.removeCallbacks(exitRunnable)
                rootView.postDelayed(exitRunnable, LONG_PRESS_EXIT_MS)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                rootView.removeCallbacks(exitRunnable)
            }
        }
        true
    }

    fun setup() {
        rootView.setOnTouchListener(touchListener)
        exitHintView.setOnClickListener { showHint() }
        showHint()
    }

    fun release() {
        rootView.removeCallbacks(exitRunnable)
        exitHintView.removeCallbacks(hideHintRunnable)
        rootView.setOnTouchListener(null)
        exitHintView.setOnClickListener(null)
    }

    private fun showHint() {
        exitHintView.alpha = HINT_VISIBLE_ALPHA
        // Clearing before posting restarts the two-second window, so repeated taps keep the hint
        // visible until two seconds after the last tap.
        exitHintView.removeCallbacks(hideHintRunnable)
        exitHintView.postDelayed(hideHintRunnable, HINT_VISIBLE_MS)
    }
}
