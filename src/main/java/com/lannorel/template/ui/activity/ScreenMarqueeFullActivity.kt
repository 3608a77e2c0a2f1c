/*
 * Shows a text over a solid full-screen background. The text either sits centered at the largest
 * size that fits, or scrolls right to left when it cannot fit. initView reads color, brightness
 * and text from the intent and sets up the same long-press exit as the plain color screen, then
 * hands the text to applyMarqueeLayout. That method waits for layout, picks a size through
 * resolveTextSize and findMaxTextSize, and in a second posted pass sets gravity and starts the
 * animator. The animator is held in marqueeAnimator so that a restart or onDestroy cancels the
 * previous one.
 */
package com.lannorel.template.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.lannorel.template.R
import com.lannorel.template.databinding.ActivityScreenMarqueeFullBinding
import com.lannorel.template.ui.base.BaseActivity

class ScreenMarqueeFullActivity : BaseActivity<ActivityScreenMarqueeFullBinding>() {
    
    private var marqueeAnimator: ObjectAnimator? = null
    private var exitController: ScreenFullscreenExitController? = null

    override fun useImmersiveFullscreen(): Boolean = true

    override fun initView() {
        val backgroundColor = intent.getIntExtra(EXTRA_COLOR, Color.WHITE)
        val brightness = intent.getFloatExtra(EXTRA_BRIGHTNESS, 1f).coerceIn(0.2f, 1f)
        // A missing or whitespace-only text falls back to the default string resource.
        val marqueeText = intent.getStringExtra(EXTRA_TEXT).orEmpty().ifBlank { getString(R.string.screen_marquee_default) }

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

        binding.tvMarquee.text = marqueeText
        applyMarqueeLayout(binding.tvMarquee, marqueeText)
    }

    override fun onDestroy() {
        exitController?.release()
        exitController = null
        stopMarqueeAnimation()
        super.onDestroy()
    }

    override fun initData() = Unit

    /**
     * 根据文本固定字号，并在需要时启用滚动。
     */
    private fun applyMarqueeLayout(textView: TextView, text: String) {
        val rootView = binding.rootFullscreen
        // This is posted so the root has been measured first. Before layout its width and height
        // are 0, and the size would drop to the 24px minimum in scroll mode.
        rootView.post {
            if (!textView.isAttachedToWindow) return@post

            // The text may use at most 94% of the root width and 82% of its height, so a 1080x2400
            // root gives a 1015.2 by 1968 px box.
            val availableWidth = rootView.width * MAX_WIDTH_RATIO
            val availableHeight = rootView.height * MAX_HEIGHT_RATIO
            val paint = textView.paint
            val (targetSize, useMarquee) = resolveTextSize(paint, text, availableWidth, availableHeight)

            // 统一把字号收敛到本次计算结果。
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize)
            // 滚动时不限制字宽: a wrap_content child is measured no wider than the root, so the
            // view takes its whole unbounded text width.
            if (useMarquee) {
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                textView.layoutParams = textView.layoutParams.apply { width = textView.measuredWidth }
            }
            // A second post lets the new size and width be laid out before startMarqueeAnimation
            // reads textView.width.
            textView.post {
                if (!textView.isAttachedToWindow) return@post
                // Cancelling any running scroll and resetting the offset means a repeated pass
                // never stacks animators or starts from an old position.
                stopMarqueeAnimation()

                textView.translationX = 0f
                val layoutParams = textView.layoutParams as FrameLayout.LayoutParams

                if (useMarquee) {
                    layoutParams.gravity = Gravity.CENTER_VERTICAL
                    textView.layoutParams = layoutParams
                    startMarqueeAnimation(textView, rootView)
                } else {
                    layoutParams.gravity = Gravity.CENTER
                    textView.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * 先尝试在最大字号下完整放入，再在必要时退回滚动模式（滚动时不限制字宽，字号不小于 MIN_TEXT_SIZE_PX）。
     */
    private fun resolveTextSize(
        paint: Paint,
        text: String,
        maxWidth: Float,
        maxHeight: Float,
    ): Pair<Float, Boolean> {
        // Returns the size plus whether scrolling is needed. The first search respects both
        // limits, and its result is re-measured because findMaxTextSize returns 24px even when
        // nothing fits. Only if that check fails does the second search drop the width limit.
        val fittedSize = findMaxTextSize(paint, text, maxWidth, maxHeight)
        paint.textSize = fittedSize
        val textWidth = paint.measureText(text)
        val textHeight = textHeight(paint)
        if (textWidth <= maxWidth && textHeight <= maxHeight) {
            return fittedSize to false
        }

        // With width unlimited, only the height bounds the size, and the coerce keeps the result
        // at least 24px even when the height box is smaller than that.
        val marqueeSize = findMaxTextSize(paint, text, Float.MAX_VALUE, maxHeight)
            .coerceAtLeast(MIN_TEXT_SIZE_PX)
        return marqueeSize to true
    }

    /** 二分搜索在「字宽<=maxWidth 且 行高(descent-ascent)<=maxHeight」下的最大字号 */
    private fun findMaxTextSize(paint: Paint, text: String, maxWidth: Float, maxHeight: Float): Float {
        // Searches between 24px and maxHeight and keeps the last size that fit both limits. If no
        // size fits, the starting 24 is returned untouched, so callers must re-check.
        var low = MIN_TEXT_SIZE_PX
        var high = maxHeight
        var bestSize = low

        // The loop stops once the interval is within 0.5px; a 1968px height takes about 12
        // halvings.
        while (high - low > SIZE_EPSILON) {
            val mid = (low + high) / 2f
            paint.textSize = mid
            val fitsWidth = paint.measureText(text) <= maxWidth
            val fitsHeight = textHeight(paint) <= maxHeight
            if (fitsWidth && fitsHeight) {
                bestSize = mid
                low = mid
            } else {
                high = mid
            }
        }

        return bestSize
    }

    private fun textHeight(paint: Paint): Float {
        val metrics = paint.fontMetrics
        return metrics.descent - metrics.ascent
    }

    private fun startMarqueeAnimation(textView: TextView, rootView: View) {
        stopMarqueeAnimation()

        // The text starts just past the right edge and ends once its right end leaves the left
        // edge, so it travels root width plus text width. For example, 1080 + 3000 = 4080 px gives
        // 24480 ms, which is clamped to 15000.
        val totalDistance = rootView.width.toFloat() + textView.width.toFloat()
        // 每像素 6 毫秒。最小 3 秒，最大 15 秒。
        val durationMs = (totalDistance * 6).toLong().coerceIn(3000L, 15000L)

        textView.translationX = rootView.width.toFloat()
        marqueeAnimator = ObjectAnimator.ofFloat(
            textView,
            View.TRANSLATION_X,
            rootView.width.toFloat(),
            -textView.width.toFloat(),
        ).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            // The animation restarts from the right edge forever; only stopMarqueeAnimation ends
            // it.
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    private fun stopMarqueeAnimation() {
        marqueeAnimator?.cancel()
        marqueeAnimator = null
    }

    private fun isLightColor(color: Int): Boolean {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val luminance = (299 * r + 587 * g + 114 * b) / 1000
        return luminance > 160
    }

    companion object {
        private const val EXTRA_COLOR = "extra_color"
        private const val EXTRA_BRIGHTNESS = "extra_brightness"
        private const val EXTRA_TEXT = "extra_text"
        private const val MIN_TEXT_SIZE_PX = 24f
        private const val SIZE_EPSILON = 0.5f
        private const val MAX_WIDTH_RATIO = 0.94f
        private const val MAX_HEIGHT_RATIO = 0.82f

        fun start(context: Context, color: Int, brightness: Float, text: String) {
            context.startActivity(
                Intent(context, ScreenMarqueeFullActivity::class.java)
                    .putExtra(EXTRA_COLOR, color)
                    .putExtra(EXTRA_BRIGHTNESS, brightness)
                    .putExtra(EXTRA_TEXT, text)
            )
        }
    }
}
