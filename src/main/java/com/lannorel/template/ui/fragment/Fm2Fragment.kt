package com.lannorel.template.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.meldelor.admodule.activity.DataManager
import com.lannorel.mymirror.ui.base.BaseFragment
import com.lannorel.template.R
import com.lannorel.template.databinding.FragmentScreenLightBinding
import com.lannorel.template.domain.flashlight.LaunchMode
import com.lannorel.template.domain.flashlight.ScreenColorPreset
import com.lannorel.template.domain.flashlight.ScreenLightScene
import com.lannorel.template.ui.activity.ScreenLightFullActivity
import com.lannorel.template.ui.activity.ScreenMarqueeFullActivity
import com.lannorel.template.ui.dialog.ScreenColorPickerDialog
import com.lannorel.template.ui.dialog.dp
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.flashlight.ScreenLightUiState
import com.lannorel.template.ui.flashlight.ScreenLightViewModel
import kotlinx.coroutines.launch

/**
 * 屏幕补光：颜色、亮度、场景与跑马灯文字，可全屏展示。
 */
class Fm2Fragment : BaseFragment<FragmentScreenLightBinding>() {

    private val screenLightViewModel: ScreenLightViewModel by activityViewModels()
    private val flashlightViewModel: FlashlightViewModel by activityViewModels()

    private val colorNameRes = mapOf(
        ScreenColorPreset.NAME_SOFT_WHITE to R.string.screen_color_soft_white,
        ScreenColorPreset.NAME_WARM to R.string.screen_color_warm,
        ScreenColorPreset.NAME_ALERT_RED to R.string.screen_color_alert_red,
        ScreenColorPreset.NAME_CAMP_GREEN to R.string.screen_color_camp_green,
        ScreenColorPreset.NAME_COOL_BLUE to R.string.screen_color_cool_blue,
        ScreenColorPreset.NAME_SUPPORT_PURPLE to R.string.screen_color_support_purple,
        ScreenColorPreset.NAME_PURE_WHITE to R.string.screen_color_pure_white,
        ScreenColorPreset.NAME_CUSTOM to R.string.screen_color_custom,
    )

    /** Rebuilt from binding on each call, so it is only valid while the view exists. */
    private fun sceneButtons() = mapOf(
        ScreenLightScene.NIGHT_READ to binding.btnSceneNight,
        ScreenLightScene.POWER_OUTAGE to binding.btnSceneOutage,
        ScreenLightScene.FILL_LIGHT to binding.btnSceneFill,
        ScreenLightScene.SUPPORT to binding.btnSceneSupport,
    )

    override fun initView() {
        setupHeaderActions()
        setupSwatches()
        sceneButtons().forEach { (scene, button) ->
            button.setOnClickListener {
                screenLightViewModel.applyScene(scene)
                DataManager.processName(activity, "screen_scene_${scene.name.lowercase()}")
            }
        }
        binding.btnCustomColor.setOnClickListener {
            ScreenColorPickerDialog.show(requireActivity(), screenLightViewModel.uiState.value.color) { color ->
                screenLightViewModel.setColor(color, ScreenColorPreset.NAME_CUSTOM)
            }
        }
        // Progress 0..80 stands for brightness 20..100; only user drags are written back.
        binding.seekBrightness.max = 80
        binding.seekBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) screenLightViewModel.setBrightness(progress + 20)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })
        binding.etMarquee.setText(screenLightViewModel.uiState.value.marqueeText)
        binding.etMarquee.doAfterTextChanged { screenLightViewModel.setMarqueeText(it?.toString().orEmpty()) }
        binding.btnFullScreen.setOnClickListener {
            ScreenLightFullActivity.start(
                requireContext(),
                screenLightViewModel.uiState.value.color,
                screenLightViewModel.windowBrightness(),
            )
            DataManager.processName(activity, "screen_full")
        }
        binding.btnMarqueeFull.setOnClickListener {
            val state = screenLightViewModel.uiState.value
            ScreenMarqueeFullActivity.start(
                requireContext(),
                state.color,
                screenLightViewModel.windowBrightness(),
                state.marqueeText,
            )
            DataManager.processName(activity, "screen_marquee_full")
        }
        renderState(screenLightViewModel.uiState.value)
        DataManager.processName(activity, "screen_light_page")
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenLightViewModel.uiState.collect { renderState(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flashlightViewModel.uiState.collect { state ->
                    binding.btnLock.isSelected = state.isLocked
                    binding.btnAutoLaunch.isSelected = state.launchMode != LaunchMode.MANUAL
                }
            }
        }
    }

    private fun setupHeaderActions() {
        binding.btnLock.setOnClickListener { flashlightViewModel.toggleLocked() }
        binding.btnAutoLaunch.setOnClickListener {
            val next = if (flashlightViewModel.uiState.value.launchMode == LaunchMode.MANUAL) {
                LaunchMode.AUTO
            } else {
                LaunchMode.MANUAL
            }
            flashlightViewModel.setLaunchMode(next)
        }
    }

    private fun setupSwatches() {
        val size = dp(36, requireContext())
        val gap = size / 4
        binding.layoutSwatches.removeAllViews()
        ScreenColorPreset.defaults.forEach { preset ->
            val swatch = ImageView(requireContext()).apply {
                tag = preset.nameResKey
                setBackgroundResource(R.drawable.sel_screen_swatch)
                setImageDrawable(ColorDrawable(preset.color))
                scaleType = ImageView.ScaleType.FIT_XY
                setPadding(gap / 2, gap / 2, gap / 2, gap / 2)
                setOnClickListener {
                    screenLightViewModel.setPreset(preset)
                    DataManager.processName(activity, "screen_color_${preset.nameResKey}")
                }
            }
            binding.layoutSwatches.addView(
                swatch,
                LinearLayout.LayoutParams(size, size).apply { marginEnd = gap },
            )
        }
    }

    private fun renderState(state: ScreenLightUiState) {
        for (i in 0 until binding.layoutSwatches.childCount) {
            val swatch = binding.layoutSwatches.getChildAt(i)
            swatch.isSelected = swatch.tag == state.colorNameKey
        }
        binding.tvColorName.setText(colorNameRes[state.colorNameKey] ?: R.string.screen_color_custom)
        sceneButtons().forEach { (scene, button) -> button.isSelected = scene == state.scene }

        binding.tvBrightnessValue.text = getString(R.string.screen_light_brightness, state.brightness)
        if (binding.seekBrightness.progress != state.brightness - 20) {
            binding.seekBrightness.progress = state.brightness - 20
        }

        binding.viewPreviewColor.setBackgroundColor(state.color)
        // The black overlay darkens the preview as the window brightness would.
        binding.viewPreviewDim.alpha = 1f - screenLightViewModel.windowBrightness()
        binding.tvMarqueePreview.text = state.marqueeText.ifBlank { getString(R.string.screen_marquee_default) }
    }
}
