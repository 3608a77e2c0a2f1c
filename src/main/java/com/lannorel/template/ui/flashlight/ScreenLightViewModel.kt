/*
 * Manages the screen-as-lamp settings. Each setter writes to FlashlightStore first and then
 * updates uiState, and the initial state is read back from the store, so choices persist across
 * new ViewModels. Choosing a colour clears the current scene unless it is SUPPORT, while
 * applyScene sets the colour, name and brightness together. windowBrightness turns the percent
 * into a fraction from 0.2 to 1.
 */
package com.lannorel.template.ui.flashlight

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import com.lannorel.template.data.flashlight.FlashlightStore
import com.lannorel.template.domain.flashlight.ScreenColorPreset
import com.lannorel.template.domain.flashlight.ScreenLightScene
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ScreenLightViewModel(
    application: Application,
) : AndroidViewModel(application) {
    private val store = FlashlightStore(application)

    private val _uiState = MutableStateFlow(
        ScreenLightUiState(
            color = store.getScreenColor(),
            colorNameKey = store.getScreenColorNameKey(),
            brightness = store.getScreenBrightness(),
            scene = store.getScreenScene(),
            marqueeText = store.getMarqueeText(),
        ),
    )
    val uiState: StateFlow<ScreenLightUiState> = _uiState.asStateFlow()

    fun setColor(color: Int, nameKey: String) {
        store.setScreenColor(color)
        store.setScreenColorNameKey(nameKey)
        // Choosing a colour ends a preset scene but keeps SUPPORT. For example, after NIGHT_READ,
        // choosing any colour stores NONE.
        val scene = if (_uiState.value.scene == ScreenLightScene.SUPPORT) ScreenLightScene.SUPPORT else ScreenLightScene.NONE
        store.setScreenScene(scene)
        _uiState.update { it.copy(color = color, colorNameKey = nameKey, scene = scene) }
    }

    fun setPreset(preset: ScreenColorPreset) {
        setColor(preset.color, preset.nameResKey)
    }

    fun setBrightness(percent: Int) {
        // For example, 5 becomes 20 and 150 becomes 100.
        val next = percent.coerceIn(20, 100)
        store.setScreenBrightness(next)
        _uiState.update { it.copy(brightness = next) }
    }

    fun setMarqueeText(text: String) {
        // Keeps the first 18 characters, and shorter text is stored unchanged.
        val trimmed = text.take(18)
        store.setMarqueeText(trimmed)
        _uiState.update { it.copy(marqueeText = trimmed) }
    }

    fun applyScene(scene: ScreenLightScene) {
        val (color, name, bright) = when (scene) {
            ScreenLightScene.NIGHT_READ -> Triple(0xFFFFF7DC.toInt(), ScreenColorPreset.NAME_SOFT_WHITE, 58)
            ScreenLightScene.POWER_OUTAGE -> Triple(0xFFFFD98C.toInt(), ScreenColorPreset.NAME_WARM, 82)
            ScreenLightScene.FILL_LIGHT -> Triple(Color.WHITE, ScreenColorPreset.NAME_PURE_WHITE, 100)
            ScreenLightScene.SUPPORT -> Triple(0xFFC594FF.toInt(), ScreenColorPreset.NAME_SUPPORT_PURPLE, 100)
            // NONE has no preset values, so it returns without touching the store or the state.
            ScreenLightScene.NONE -> return
        }
        store.setScreenColor(color)
        store.setScreenColorNameKey(name)
        store.setScreenBrightness(bright)
        store.setScreenScene(scene)
        _uiState.update {
            it.copy(color = color, colorNameKey = name, brightness = bright, scene = scene)
        }
    }

    /**
     * For example, a brightness of 70 gives 0.7, and the clamp also bounds a loaded brightness
     * that lies outside 20–100.
     */
    fun windowBrightness(): Float = (_uiState.value.brightness / 100f).coerceIn(0.2f, 1f)
}
