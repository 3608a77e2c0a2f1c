/*
 * Builds a two-button confirmation dialog from a view binding and reports the chosen button
 * through callbacks. showForPermission fills the button labels from string resources and delegates
 * to show. show inflates the layout, sets the four texts, and wires each button to dismiss the
 * dialog and then invoke its callback. No state is kept between calls, so repeated calls can stack
 * several dialogs.
 */
package com.lannorel.template.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lannorel.template.R
import com.lannorel.template.databinding.DialogToolsConfirmBinding

/**
 * 权限申请前的确认弹窗：使用 [R.style.Theme_IosMessageDialog] 主题，布局为 dialog_tools_confirm。
 * 标题与正文由调用方传入。
 */
object PermissionConfirmDialog {

    /**
     * 使用默认按钮文案（[R.string.permission_confirm_cancel]、[R.string.permission_confirm_go]）展示权限说明，
     * 点确认按钮回调 [onConfirm]。
     * @param onCancel 用户点击取消按钮时回调（可选）
     */
    fun showForPermission(
        activity: FragmentActivity,
        title: String,
        message: String,
        onCancel: (() -> Unit)? = null,
        onConfirm: () -> Unit
    ) {
        show(
            activity = activity,
            title = title,
            message = message,
            cancelText = activity.getString(R.string.permission_confirm_cancel),
            confirmText = activity.getString(R.string.permission_confirm_go),
            onCancel = onCancel,
            onConfirm = onConfirm
        )
    }

    /**
     * 展示权限确认弹窗，可自定义按钮文案。
     * @param onCancel 用户点击取消按钮时回调（可选）
     */
    fun show(
        activity: FragmentActivity,
        title: String,
        message: String,
        cancelText: String,
        confirmText: String,
        onCancel: (() -> Unit)? = null,
        onConfirm: () -> Unit
    ) {
        val binding = DialogToolsConfirmBinding.inflate(LayoutInflater.from(activity))
        binding.tvDialogTitle.text = title
        binding.tvDialogMessage.text = message
        binding.btnCancel.text = cancelText
        binding.btnConfirm.text = confirmText

        // setCancelable is not called, so the default cancelable behaviour applies, and closing by
        // back or outside touch does not invoke onCancel.
        val dialog = AlertDialog.Builder(activity, R.style.Theme_IosMessageDialog)
            .setView(binding.root)
            .create()
        binding.btnCancel.setOnClickListener {
            // Dismissal comes before the callback, so a callback that starts a permission request
            // or another dialog runs with this one already closing.
            dialog.dismiss()
            onCancel?.invoke()
        }
        binding.btnConfirm.setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }
        dialog.show()
    }
}
