/*
 * Fills the whole screen with one solid color at a chosen window brightness and keeps the screen
 * awake until the user long-presses to exit. Color and brightness come from the intent that
 * start() builds. The exit hint is tinted dark or light to contrast with the background. The exit
 * controller created in initView is released in onDestroy.
 */
package com.lannorel.template.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.WindowManager
import com.lannorel.template.databinding.ActivityScreenLightFullBinding
import com.lannorel.template.ui.base.BaseActivity

class ScreenLightFullActivity : BaseActivity<ActivityScreenLightFullBinding>() {

    private var exitController: ScreenFullscreenExitController? = null

    override fun useImmersiveFullscreen(): Boolean = true

    override fun initView() {
        val backgroundColor = intent.getIntExtra(EXTRA_COLOR, Color.WHITE)
        // Brightness is clamped to the range 0.2..1, so a caller passing 0 gets 0.2 and one
        // passing 1.5 gets 1. A missing extra means full brightness.
        val brightness = intent.getFloatExtra(EXTRA_BRIGHTNESS, 1f).coerceIn(0.2f, 1f)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.attributes = window.attributes.apply {
            screenBrightness = brightness
        }

        binding.rootFullscreen.setBackgroundColor(backgroundColor)
        binding.tvExitHint.setTextColor(
            if (isLightColor(backgroundColor)) 0xAE000000.toInt() else 0xAEFFFFFF.toInt()
        )
        exitController = ScreenFullscreenExitController(
            rootView = binding.rootFullscreen,
            exitHintView = binding.tvExitHint,
            onLongPressExit = { finish() },
        ).also { it.setup() }
        applyNavigationBarInsetToMargin(binding.tvExitHint)
    }

    override fun onDestroy() {
        exitController?.release()
        exitController = null
        super.onDestroy()
    }

    /**
     * Uses a 299/587/114 weighted sum of the channels. White gives 255 and counts as light, while
     * pure red gives (299*255)/1000 = 76 and counts as dark.
     */
    private fun isLightColor(color: Int): Boolean {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val luminance = (299 * r + 587 * g + 114 * b) / 1000
        return luminance > 160
    }

    override fun initData() = Unit

    companion object {
        private const val EXTRA_COLOR = "extra_color"
        private const val EXTRA_BRIGHTNESS = "extra_brightness"

        fun start(context: Context, color: Int, brightness: Float) {
            context.startActivity(
                Intent(context, ScreenLightFullActivity::class.java)
                    .putExtra(EXTRA_COLOR, color)
                    .putExtra(EXTRA_BRIGHTNESS, brightness)
            )
        }
    }
}
