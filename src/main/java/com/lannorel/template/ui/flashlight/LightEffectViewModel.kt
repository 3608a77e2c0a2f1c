/*
 * Runs the torch light effects and publishes their state to the UI. The mode and strobe speed are
 * loaded from FlashlightStore at creation and saved on every change, and the running flag always
 * starts false. The engine reports each on/off pulse through a callback into torchPulse, which is
 * separate from uiState. Changing the mode or speed while the effect runs restarts the engine with
 * the new values, and stopEffect, stopOnExit and onCleared each halt it.
 */
package com.lannorel.template.ui.flashlight

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lannorel.template.data.flashlight.FlashlightStore
import com.lannorel.template.domain.flashlight.FlashlightManager
import com.lannorel.template.domain.flashlight.LightEffectEngine
import com.lannorel.template.domain.flashlight.LightEffectMode
import com.lannorel.template.domain.flashlight.StrobeSpeed
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LightEffectViewModel(
    application: Application,
) : AndroidViewModel(application) {
    private val manager = FlashlightManager(application)
    private val store = FlashlightStore(application)
    /**
     * The callback writes _torchPulse, which is initialized further down, so the engine must not
     * call it before this constructor finishes.
     */
    private val engine = LightEffectEngine(manager, viewModelScope) { state ->
        _torchPulse.value = state
    }

    private val _torchPulse = MutableStateFlow(false)
    val torchPulse: StateFlow<Boolean> = _torchPulse.asStateFlow()

    private val _uiState = MutableStateFlow(
        LightEffectUiState(
            mode = store.getLightEffectMode(),
            isActive = false,
            strobeSpeed = store.getStrobeSpeed(),
            hasFlash = manager.hasFlash(),
        ),
    )
    val uiState: StateFlow<LightEffectUiState> = _uiState.asStateFlow()

    fun setMode(mode: LightEffectMode) {
        store.setLightEffectMode(mode)
        _uiState.update { it.copy(mode = mode) }
        // This reads the state after the update, so a restart uses the new mode.
        if (_uiState.value.isActive) restart()
    }

    fun setStrobeSpeed(speed: StrobeSpeed) {
        store.setStrobeSpeed(speed)
        _uiState.update { it.copy(strobeSpeed = speed) }
        if (_uiState.value.isActive) restart()
    }

    fun startEffect() {
        // Without a flash unit this returns without changing any state, so isActive stays false.
        if (!manager.hasFlash()) return
        val state = _uiState.value
        // Active before the engine's first pulse, which it reports at once, so the orb shows it.
        _uiState.update { it.copy(isActive = true) }
        engine.start(state.mode, state.strobeSpeed)
    }

    fun stopEffect() {
        engine.stop()
        // Cleared here so the UI shows the torch as off, whatever pulse the engine reported last.
        _torchPulse.value = false
        _uiState.update { it.copy(isActive = false) }
    }

    fun toggleEffect() {
        if (_uiState.value.isActive) stopEffect() else startEffect()
    }

    /**
     * Returns true at most once per pending request. It clears the flag and the tab index, then
     * switches to SOS and saves that mode, but it does not start the effect.
     */
    fun consumePendingSos(): Boolean {
        if (!store.getPendingSos()) return false
        store.setPendingSos(false)
        store.setPendingTabIndex(null)
        store.setLightEffectMode(LightEffectMode.SOS)
        _uiState.update { it.copy(mode = LightEffectMode.SOS) }
        return true
    }

    fun stopOnExit() = stopEffect()

    private fun restart() {
        val state = _uiState.value
        engine.start(state.mode, state.strobeSpeed)
        _uiState.update { it.copy(isActive = true) }
    }

    override fun onCleared() {
        engine.stop()
        super.onCleared()
    }
}
