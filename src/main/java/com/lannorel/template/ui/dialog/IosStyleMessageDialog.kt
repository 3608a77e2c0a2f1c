/*
 * Shows one message dialog at a time with a single button, optionally closing itself after a
 * delay. Both show overloads find the FragmentActivity behind the given Context and post the real
 * work to the main thread. There, showInternal dismisses the previous dialog, builds the new one
 * and schedules an auto-dismiss Runnable. The fields current and autoDismissRunnable are read and
 * written only on the main thread, through posts and dismiss listeners, so a newer dialog always
 * replaces the older one after the older one's pending timer is cancelled.
 */
package com.lannorel.template.ui.dialog

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lannorel.template.R

/**
 * 类 iOS 弹窗：可传参设置 [autoDismissMs] 自动关闭，或点按钮关闭。
 * 弹窗始终在主线程展示，同一时间只保留一个。
 */
object IosStyleMessageDialog {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: AlertDialog? = null
    private var autoDismissRunnable: Runnable? = null

    @JvmOverloads
    fun show(context: Context, message: CharSequence?, autoDismissMs: Long = 2_000L) {
        // A null or blank message shows nothing and posts nothing.
        if (message.isNullOrBlank()) return
        // A Context with no FragmentActivity in its wrapper chain is silently ignored.
        val activity = findFragmentActivity(context) ?: return
        mainHandler.post { showInternal(activity, message, autoDismissMs) }
    }

    @JvmOverloads
    fun show(context: Context, @StringRes messageResId: Int, autoDismissMs: Long = 2_000L) {
        val fa = findFragmentActivity(context) ?: return
        // If the resource id cannot be resolved, the call returns without showing anything.
        val text = try {
            fa.getString(messageResId)
        } catch (_: Exception) {
            return
        }
        // Delegates with the resolved activity, so the lookup runs again but finds it at once.
        show(fa, text, autoDismissMs)
    }

    /** 关闭当前正在展示的类 iOS 弹窗（若无则忽略）。 */
    fun dismissCurrent() {
        mainHandler.post {
            cancelAutoDismiss()
            current?.dismiss()
            current = null
        }
    }

    private fun cancelAutoDismiss() {
        autoDismissRunnable?.let { mainHandler.removeCallbacks(it) }
        autoDismissRunnable = null
    }

    private fun showInternal(activity: FragmentActivity, message: CharSequence, autoDismissMs: Long) {
        if (activity.isFinishing || activity.isDestroyed) return

        // Cancelling first matters: an old timer firing later would null autoDismissRunnable and
        // orphan the new timer, so it could no longer be removed.
        cancelAutoDismiss()
        current?.dismiss()

        val inflater = LayoutInflater.from(activity)
        val root = inflater.inflate(R.layout.dialog_ios_message, null, false)
        root.findViewById<TextView>(R.id.ios_dialog_message).text = message

        val dialog = AlertDialog.Builder(activity, R.style.Theme_IosMessageDialog)
            .setView(root)
            .setCancelable(true)
            .create()

        root.findViewById<TextView>(R.id.ios_dialog_button).setOnClickListener { dialog.dismiss() }

        // 旧弹窗的关闭回调会异步到达，只处理仍为当前弹窗的情况，避免取消新弹窗的自动关闭
        dialog.setOnDismissListener {
            if (current === dialog) {
                cancelAutoDismiss()
                current = null
            }
        }

        // Set before show(), so the dismiss listener and the timer can compare against this exact
        // instance.
        current = dialog
        dialog.show()

        // A zero or negative delay leaves the dialog open until the button is pressed or it is
        // cancelled.
        if (autoDismissMs > 0L) {
            val r = Runnable {
                // The identity check stops a stale timer from closing a newer dialog.
                if (current === dialog && dialog.isShowing) {
                    dialog.dismiss()
                }
                autoDismissRunnable = null
            }
            autoDismissRunnable = r
            mainHandler.postDelayed(r, autoDismissMs)
        }
    }

    /**
     * Unwraps ContextWrapper layers, for example a ContextThemeWrapper around an activity, until a
     * FragmentActivity is found or the chain ends.
     */
    private fun findFragmentActivity(context: Context): FragmentActivity? {
        var ctx: Context? = context
        while (ctx != null) {
            if (ctx is FragmentActivity) return ctx
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }
}
