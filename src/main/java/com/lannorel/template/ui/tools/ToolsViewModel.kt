/*
 * Holds the tools-screen state and drives a sensor manager from it. Choosing a tool updates the
 * state and then starts the matching sensor mode or stops the sensors. onResume restarts sensors
 * for the current tool, and onPause and onCleared stop them. Sensor readings arrive through the
 * manager's callback and are merged with update, which keeps concurrent writes from being lost.
 * Zoom and ruler values are clamped to the companion bounds.
 */
package com.lannorel.template.ui.tools

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.lannorel.template.domain.tools.SensorMode
import com.lannorel.template.domain.tools.ToolType
import com.lannorel.template.domain.tools.ToolsSensorManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ToolsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Must be declared before toolsSensorManager and the init block, which read and write it.
     */
    private val _uiState = MutableStateFlow(ToolsUiState())
    val uiState: StateFlow<ToolsUiState> = _uiState.asStateFlow()

    // Readings only carry the values of the active sensor; missing ones keep the previous state.
    private val toolsSensorManager = ToolsSensorManager(application) { reading ->
        _uiState.update { state ->
            state.copy(
                azimuth = reading.azimuth ?: state.azimuth,
                tiltDegrees = reading.tiltDegrees ?: state.tiltDegrees,
                lightLevel = reading.lightLevel ?: state.lightLevel,
            )
        }
    }

    /**
     * Replaces the default true availability flags with what the device actually reports.
     */
    init {
        _uiState.update {
            it.copy(
                hasCompassSensor = toolsSensorManager.hasCompassSensor,
                hasLightSensor = toolsSensorManager.hasLightSensor,
            )
        }
    }

    fun setTool(tool: ToolType) {
        _uiState.update {
            // Both MAGNIFIER and RULER turn the magnifier view on, and any other tool turns it
            // off.
            it.copy(
                tool = tool,
                magnifierActive = tool == ToolType.MAGNIFIER || tool == ToolType.RULER
            )
        }
        // Runs after the state change, so the sensors follow the new tool; for example, switching
        // from COMPASS to RULER stops them.
        refreshSensors(tool)
    }

    fun setMagnifierZoom(zoom: Float) {
        // For example, 0.5 becomes 1 and 12 becomes 10.
        _uiState.update { it.copy(magnifierZoom = zoom.coerceIn(MAGNIFIER_ZOOM_MIN, MAGNIFIER_ZOOM_MAX)) }
    }

    fun setRulerCm(cm: Int) {
        // For example, 3 becomes 5 and 25 becomes 20.
        _uiState.update { it.copy(rulerCm = cm.coerceIn(RULER_CM_MIN, RULER_CM_MAX)) }
    }

    fun onResume() {
        refreshSensors(_uiState.value.tool)
    }

    fun onPause() {
        toolsSensorManager.stop()
        // The view is marked inactive on pause, and onMagnifierStarted turns it on again only for
        // the magnifier or ruler.
        _uiState.update { it.copy(magnifierActive = false) }
    }

    fun onMagnifierStopped() {
        _uiState.update { it.copy(magnifierActive = false) }
    }

    fun onMagnifierStarted() {
        val tool = _uiState.value.tool
        // A start that is reported while another tool is selected is ignored, so magnifierActive
        // stays false.
        if (tool == ToolType.MAGNIFIER || tool == ToolType.RULER) {
            _uiState.update { it.copy(magnifierActive = true) }
        }
    }

    private fun refreshSensors(tool: ToolType) {
        // Tools with no sensor mode, such as MAGNIFIER and RULER, stop the sensors.
        when (tool) {
            ToolType.COMPASS -> toolsSensorManager.start(SensorMode.COMPASS)
            ToolType.LEVEL -> toolsSensorManager.start(SensorMode.LEVEL)
            ToolType.LIGHT_METER -> {
                toolsSensorManager.start(SensorMode.LIGHT)
            }
            else -> toolsSensorManager.stop()
        }
    }

    override fun onCleared() {
        // Stops the sensors so no readings are delivered after the ViewModel is cleared.
        toolsSensorManager.stop()
        super.onCleared()
    }

    companion object {
        const val MAGNIFIER_ZOOM_MIN = 1f
        const val MAGNIFIER_ZOOM_MAX = 10f
        const val RULER_CM_MIN = 5
        const val RULER_CM_MAX = 20
    }
}
