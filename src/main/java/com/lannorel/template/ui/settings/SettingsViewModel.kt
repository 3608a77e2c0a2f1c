/*
 * Builds a DeviceCapabilityState from a flashlight manager and a sensor manager, and publishes it
 * as a read-only StateFlow. The state is computed once at construction and again only when refresh
 * is called, so a capability change shows up only after a refresh.
 */
package com.lannorel.template.ui.settings

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.lannorel.template.domain.flashlight.FlashlightManager
import com.lannorel.template.domain.tools.ToolsSensorManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Exposes the device's flashlight and sensor capabilities.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val manager = FlashlightManager(application)
    /**
     * The callback is empty, so readings are dropped; this instance is used only for its
     * availability flags.
     */
    private val toolsSensorManager = ToolsSensorManager(application) { }
    /**
     * Must stay below manager and toolsSensorManager: property initializers run in order, and
     * buildCapabilities reads both of them.
     */
    private val _capabilities = MutableStateFlow(buildCapabilities())
    val capabilities: StateFlow<DeviceCapabilityState> = _capabilities.asStateFlow()

    /**
     * Re-reads capabilities from the flashlight and sensor managers.
     */
    fun refresh() {
        _capabilities.value = buildCapabilities()
    }

    private fun buildCapabilities() = DeviceCapabilityState(
        hasFlash = manager.hasFlash(),
        supportsBrightness = manager.supportsStrengthLevel(),
        hasCompassSensor = toolsSensorManager.hasCompassSensor,
        hasLightSensor = toolsSensorManager.hasLightSensor,
    )
}
