/*
 * Lets the user pick an RGB colour with three seek bars and returns it on confirm. show seeds the
 * bars and three local channel variables from initialColor. A single shared listener updates the
 * matching variable and repaints the preview through refreshPreview. The positive button passes
 * Color.rgb of the current values to onConfirm. The alpha of initialColor is dropped, and
 * cancelling calls nothing.
 */
package com.lannorel.template.ui.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lannorel.template.R
import com.lannorel.template.databinding.DialogScreenColorPickerBinding

object ScreenColorPickerDialog {

    fun show(activity: FragmentActivity, initialColor: Int, onConfirm: (Int) -> Unit) {
        val binding = DialogScreenColorPickerBinding.inflate(LayoutInflater.from(activity))
        var red = Color.red(initialColor)
        var green = Color.green(initialColor)
        var blue = Color.blue(initialColor)
        // The bars are seeded before the listener is attached, so these assignments do not touch
        // the channel variables.
        binding.seekRed.progress = red
        binding.seekGreen.progress = green
        binding.seekBlue.progress = blue
        refreshPreview(red, green, blue, binding, activity)
        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Ignores programmatic progress changes so only user drags alter the chosen
                // channels.
                if (!fromUser) return
                // Picks the channel by view id, which lets one listener instance serve all three
                // bars.
                when (seekBar?.id) {
                    R.id.seek_red -> red = progress
                    R.id.seek_green -> green = progress
                    R.id.seek_blue -> blue = progress
                }
                refreshPreview(red, green, blue, binding, activity)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        }
        binding.seekRed.setOnSeekBarChangeListener(listener)
        binding.seekGreen.setOnSeekBarChangeListener(listener)
        binding.seekBlue.setOnSeekBarChangeListener(listener)

        AlertDialog.Builder(activity, R.style.Theme_IosMessageDialog)
            .setView(binding.root)
            .setNegativeButton(R.string.permission_confirm_cancel, null)
            .setPositiveButton(R.string.tools_dialog_confirm) { _, _ ->
                onConfirm(Color.rgb(red, green, blue))
            }
            .create()
            .show()
    }

    private fun refreshPreview(
        red: Int,
        green: Int,
        blue: Int,
        binding: DialogScreenColorPickerBinding,
        activity: FragmentActivity
    ) {
        // Color.rgb always yields a fully opaque colour.
        val color = Color.rgb(red, green, blue)
        binding.tvRgbPreview.setBackgroundColor(color)
        binding.tvRgbPreview.text = activity.getString(
            R.string.screen_light_rgb_preview,
            red,
            green,
            blue
        )
        // Weighted brightness with integer division. Yellow (255,255,0) gives 225930/1000 = 225,
        // above 160, so it gets dark text. Pure blue (0,0,255) gives 29, so it gets white text.
        val luminance = (red * 299 + green * 587 + blue * 114) / 1000
        binding.tvRgbPreview.setTextColor(
            if (luminance > 160) {
                activity.getColor(R.color.c_33)
            } else {
                activity.getColor(R.color.white)
            }
        )
    }
}
