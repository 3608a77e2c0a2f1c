/*
 * Shows a dialog near the top of the screen with an optional title and a message. It does not dim
 * the screen and cannot be closed by back or an outside touch. The companion's show dismisses the
 * tip it last showed, creates and shows a new one, and keeps only a weak reference to it. Each
 * instance's dismiss listener clears that reference if it still points to itself. Callers close
 * the tip through the returned instance or through dismissCurrent.
 */
package com.lannorel.template.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lannorel.template.R
import com.lannorel.template.databinding.DialogPermissionUsageTipBinding
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * 权限用途说明提示：顶部居中显示，不可取消、无背景蒙层，同一时间只保留一个。
 */
class PermissionUsageTipDialog private constructor(
    activity: Activity,
    private val title: String,
    private val message: String
) : Dialog(activity) {

    private val binding = DialogPermissionUsageTipBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                // Offsets the window 40dp down from the top edge, which is 110 px at density 2.75.
                y = dp(40, context)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        // A blank title hides the title view entirely, leaving only the message.
        if (title.isBlank()) {
            binding.tvPermissionUsageTitle.visibility = View.GONE
        } else {
            binding.tvPermissionUsageTitle.visibility = View.VISIBLE
            binding.tvPermissionUsageTitle.text = title
        }
        binding.tvMessage.text = message
        setOnDismissListener {
            // The identity check keeps an older tip, dismissed after being replaced, from clearing
            // the reference to the newer one.
            if (currentDialogRef?.get() === this@PermissionUsageTipDialog) {
                currentDialogRef = null
            }
        }
    }

    companion object {
        /**
         * Held weakly, so this static field alone does not keep a dialog, or the activity it was
         * built on, reachable.
         */
        private var currentDialogRef: WeakReference<PermissionUsageTipDialog>? = null

        fun show(
            activity: Activity,
            title: String,
            message: String
        ): PermissionUsageTipDialog {
            // Closes any tip already on screen first, so at most one tip tracked here is visible.
            dismissCurrent()
            val dialog = PermissionUsageTipDialog(activity, title, message)
            dialog.show()
            currentDialogRef = WeakReference(dialog)
            return dialog
        }

        fun show(activity: Activity, message: String): PermissionUsageTipDialog {
            return show(
                activity = activity,
                title = activity.getString(R.string.permission_usage_tip_title),
                message = message
            )
        }

        fun dismissCurrent() {
            // runCatching swallows any exception thrown by dismiss, and the reference is cleared
            // afterwards either way.
            currentDialogRef?.get()?.runCatching {
                if (isShowing) dismiss()
            }
            currentDialogRef = null
        }
    }
}

/**
 * Converts dp to pixels and rounds to the nearest pixel, so 40 at density 1.5 gives 60.
 */
internal fun dp(value: Int, context: Context): Int {
    return (value * context.resources.displayMetrics.density).roundToInt()
}
