/*
 * Keeps the flashlight screen's state in a single StateFlow, seeded from the persisted store and
 * the hardware manager. Preference setters write the store first and then publish the same value.
 * Every torch change passes through setTorch, which checks the fault, lock and permission state
 * before driving the hardware. A coroutine timer forces the torch off after the chosen minutes,
 * and performHaptic adds a short vibration to user actions when haptics are enabled.
 */
package com.lannorel.template.ui.flashlight

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.lannorel.template.data.flashlight.FlashlightStore
import com.lannorel.template.domain.flashlight.FlashlightFault
import com.lannorel.template.domain.flashlight.FlashlightManager
import com.lannorel.template.domain.flashlight.LaunchMode

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FlashlightViewModel(application: Application) : AndroidViewModel(application) {

    private val manager = FlashlightManager(application)
    private val store = FlashlightStore(application)

    /**
     * Brightness, timer and permission start at their defaults, so the torch stays unlit until
     * onPermissionResult reports a grant.
     */
    private val _uiState = MutableStateFlow(
        FlashlightUiState(
            isLocked = store.isLocked,
            launchMode = store.launchMode,
            hapticEnabled = store.hapticEnabled,
            closeOnExit = store.closeOnExit,
            hasFlash = manager.hasFlash(),
            supportsBrightness = manager.supportsStrengthLevel()
        )
    )
    val uiState: StateFlow<FlashlightUiState> = _uiState.asStateFlow()

    /**
     * Holds the pending auto-off coroutine; every new timer cancels the previous one first, so at
     * most one is pending.
     */
    private var timerJob: Job? = null
    private var timerDeadlineMs: Long = 0L

    init {
        // A NO_FLASH fault makes every later attempt to switch on return early in setTorch.
        if (!manager.hasFlash()) {
            _uiState.update { it.copy(fault = FlashlightFault.NO_FLASH) }
        }
    }

    fun onPermissionResult(granted: Boolean) {
        _uiState.update { it.copy(permissionGranted = granted) }
        // In AUTO mode, a grant lights the torch at once.
        if (granted && _uiState.value.launchMode == LaunchMode.AUTO) setTorch(true, force = true)
    }

    fun toggleTorch(force: Boolean = false) {
        // The vibration runs even when setTorch declines the change.
        setTorch(!_uiState.value.isTorchOn, force)
        performHaptic()
    }

    fun setTorch(on: Boolean, force: Boolean = false) {
        val state = _uiState.value
        // Faults and missing permission block only switching on; switching off still reaches the
        // hardware. The hardware is set before the state is published, and any switch-off also
        // cancels the timer.
        if (state.fault != null && on) return
        // A locked torch can only be switched off when forced
        if (state.isLocked && state.isTorchOn && !on && !force) return
        if (!state.permissionGranted && on) return
        applyTorchHardware(on, state.brightness)
        _uiState.update { it.copy(isTorchOn = on) }
        if (!on) cancelTimer()
    }

    fun setLocked(locked: Boolean) {
        store.isLocked = locked
        _uiState.update { it.copy(isLocked = locked) }
        performHaptic()
    }

    fun toggleLocked() = setLocked(!_uiState.value.isLocked)

    fun setHapticEnabled(enabled: Boolean) {
        store.hapticEnabled = enabled
        _uiState.update { it.copy(hapticEnabled = enabled) }
        if (enabled) performHaptic()
    }

    fun setCloseOnExit(enabled: Boolean) {
        store.closeOnExit = enabled
        _uiState.update { it.copy(closeOnExit = enabled) }
        performHaptic()
    }

    /**
     * Re-reads only the four persisted fields and leaves the torch, brightness and timer
     * untouched.
     */
    fun syncFromStore() {
        _uiState.update {
            it.copy(
                isLocked = store.isLocked,
                launchMode = store.launchMode,
                hapticEnabled = store.hapticEnabled,
                closeOnExit = store.closeOnExit
            )
        }
    }

    /**
     * Like the other update*Preference methods, this persists and publishes with no haptic or
     * torch side effect, unlike setLocked and setLaunchMode.
     */
    fun updateLaunchModePreference(mode: LaunchMode) {
        store.launchMode = mode
        _uiState.update { it.copy(launchMode = mode) }
    }

    fun updateLockPreference(locked: Boolean) {
        store.isLocked = locked
        _uiState.update { it.copy(isLocked = locked) }
    }

    fun updateHapticPreference(enabled: Boolean) {
        store.hapticEnabled = enabled
        _uiState.update { it.copy(hapticEnabled = enabled) }
    }

    fun updateCloseOnExitPreference(enabled: Boolean) {
        store.closeOnExit = enabled
        _uiState.update { it.copy(closeOnExit = enabled) }
    }

    fun setLaunchMode(mode: LaunchMode) {
        updateLaunchModePreference(mode)
        performHaptic()
        // Forcing only bypasses the lock; AUTO still needs permission and no fault.
        when (mode) {
            LaunchMode.AUTO -> setTorch(true, force = true)
            LaunchMode.SOS, LaunchMode.MANUAL -> {}
        }
    }

    fun setBrightness(percent: Int) {
        // Values outside the range are clamped, so 5 becomes 10 and 150 becomes 100. When the
        // torch is off, the level is only stored and is applied the next time setTorch lights it.
        val level = percent.coerceIn(10, 100)
        _uiState.update { it.copy(brightness = level) }
        if (_uiState.value.isTorchOn) applyTorchHardware(true, level)
    }

    fun setTimerMinutes(minutes: Int) {
        _uiState.update { it.copy(timerMinutes = minutes) }
        // Every call clears the pending timer, so 0 turns auto-off off. With the torch lit, 30
        // minutes becomes a 1,800,000 ms delay, after which the torch is forced off and the
        // minutes are reset to 0.
        cancelTimer()
        if (minutes > 0 && _uiState.value.isTorchOn) {
            timerDeadlineMs = SystemClock.elapsedRealtime() + minutes * 60_000L
            timerJob = viewModelScope.launch {
                delay(minutes * 60_000L)
                setTorch(false, force = true)
                _uiState.update { it.copy(timerMinutes = 0) }
            }
        }
    }

    fun applyOutdoorPreset() {
        // Locking first means a plain setTorch(false) cannot later switch the torch off.
        setLocked(true)
        setBrightness(100)
        setTorch(true, force = true)
        // Set once the torch is lit, since the timer only runs while it is on.
        setTimerMinutes(30)
    }

    fun applyFindPreset() {
        // Unlike the outdoor preset, this sets no lock and no timer.
        setBrightness(100)
        setTorch(true, force = true)
    }

    fun consumePendingNavigation(): Pair<Int?, Boolean> {
        // Reads the pending values and then clears them, so a second call returns (null, false).
        val tab = store.pendingTabIndex
        val sos = store.pendingSos
        store.pendingTabIndex = null
        store.pendingSos = false
        return tab to sos
    }

    fun onExitApp() {
        // The flag is read from the store, not from the UI state; the timer is cancelled either
        // way.
        if (store.closeOnExit) setTorch(false, force = true)
        cancelTimer()
    }

    private fun applyTorchHardware(on: Boolean, brightness: Int) {
        if (!manager.hasFlash()) return
        // When strength levels are supported, switching on uses the brightness percent. Switching
        // off always goes through setTorchEnabled(false).
        if (on && manager.supportsStrengthLevel()) {
            manager.setTorchStrength(brightness)
        } else {
            manager.setTorchEnabled(on)
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
        timerDeadlineMs = 0L
    }

    private fun performHaptic() {
        if (!_uiState.value.hapticEnabled) return
        // VibratorManager is used from API 31 (S) onward, and VibrationEffect from API 26 (O)
        // onward; both paths give an 18 ms pulse.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getApplication<Application>().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getApplication<Application>().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(18, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(18)
        }
    }

    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }
}
