/*
 * Shows a grid of six tools, a panel for the chosen tool and a control card with a seek bar, all
 * redrawn from ToolsViewModel state by renderState. The header buttons edit the shared
 * FlashlightViewModel's lock and launch mode. The magnifier and ruler need the back camera: a tap
 * goes through ensureCameraPreview, which starts the CameraX preview at once or first runs the
 * confirm dialog and the system CAMERA request, whose callback resumes the preview. cameraProvider
 * and boundCamera exist only between startCameraPreview's listener and stopCameraPreview, and the
 * preview is stopped in onPause and onDestroyView and started again in onResume.
 */
package com.lannorel.template.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.meldelor.admodule.activity.DataManager
import com.lannorel.mymirror.ui.base.BaseFragment
import com.lannorel.template.R
import com.lannorel.template.databinding.FragmentToolsBinding
import com.lannorel.template.domain.flashlight.LaunchMode
import com.lannorel.template.domain.tools.CompassHelper
import com.lannorel.template.domain.tools.ToolType
import com.lannorel.template.ui.adapter.GridSpacingItemDecoration
import com.lannorel.template.ui.adapter.ToolGridAdapter
import com.lannorel.template.ui.adapter.ToolGridItem
import com.lannorel.template.ui.dialog.PermissionConfirmDialog
import com.lannorel.template.ui.dialog.PermissionUsageTipDialog
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.tools.ToolsUiState
import com.lannorel.template.ui.tools.ToolsViewModel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class Fm4Fragment : BaseFragment<FragmentToolsBinding>() {

    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view and is shared with other fragments of that activity.
     */
    private val toolsViewModel: ToolsViewModel by activityViewModels()
    private val flashlightViewModel: FlashlightViewModel by activityViewModels()
    /**
     * Set only inside startCameraPreview's listener and cleared by stopCameraPreview;
     * applyCameraZoom does nothing while boundCamera is null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var boundCamera: Camera? = null
    private lateinit var toolGridAdapter: ToolGridAdapter

    /**
     * Registered as a field initializer because a launcher must be registered before the fragment
     * is created. The callback dismisses the usage tip and reports the result to the flashlight
     * view model, then returns early if the view is gone, since the rest touches the binding; an
     * early return leaves both pending fields unchanged.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        PermissionUsageTipDialog.dismissCurrent()
        flashlightViewModel.onPermissionResult(granted)
        if (!isAdded || view == null) {
            return@registerForActivityResult
        }
        if (granted && pendingCameraAfterPermission) {
            pendingCameraAfterPermission = false
            startCameraPreview()
        } else if (!granted) {
            val message = getString(
                if (pendingCameraTool == ToolType.RULER) {
                    R.string.tools_ruler_need_permission
                } else {
                    R.string.tools_magnifier_need_permission
                },
            )
            showCameraPlaceholder(message)
        }
        pendingCameraTool = null
    }

    /**
     * Both are written by ensureCameraPreview when permission is missing and read back in the
     * permission callback.
     */
    private var pendingCameraAfterPermission = false
    private var pendingCameraTool: ToolType? = null

    /**
     * Off and on icons per tool. buildToolGridItems calls getValue, which throws for a tool in
     * toolOrder that has no entry here or in toolLabelRes, so the three collections must list the
     * same tools.
     */
    private val toolIconRes = mapOf(
        ToolType.COMPASS to ToolIconRes(R.drawable.ic_tool_compass, R.drawable.ic_tool_compass_on),
        ToolType.LEVEL to ToolIconRes(R.drawable.ic_tool_level, R.drawable.ic_tool_level_on),
        ToolType.MAGNIFIER to ToolIconRes(R.drawable.ic_tool_magnifier, R.drawable.ic_tool_magnifier_on),
        ToolType.RULER to ToolIconRes(R.drawable.ic_tool_ruler, R.drawable.ic_tool_ruler_on),
        ToolType.LIGHT_METER to ToolIconRes(R.drawable.ic_tool_meter, R.drawable.ic_tool_meter_on),
        ToolType.TIPS to ToolIconRes(R.drawable.ic_tool_tips, R.drawable.ic_tool_tips_on),
    )

    private val toolLabelRes = mapOf(
        ToolType.COMPASS to R.string.tools_name_compass,
        ToolType.LEVEL to R.string.tools_name_level,
        ToolType.MAGNIFIER to R.string.tools_name_magnifier,
        ToolType.RULER to R.string.tools_name_ruler,
        ToolType.LIGHT_METER to R.string.tools_name_meter,
        ToolType.TIPS to R.string.tools_name_tips,
    )

    /**
     * Grid positions follow this order, three per row.
     */
    private val toolOrder = listOf(
        ToolType.COMPASS,
        ToolType.LEVEL,
        ToolType.MAGNIFIER,
        ToolType.RULER,
        ToolType.LIGHT_METER,
        ToolType.TIPS,
    )

    override fun initView() {
        setupHeaderActions()
        setupToolGrid()
        setupSeekBar()
        // Renders the current state at once so the screen is filled before the collectors in
        // initData start.
        renderState(toolsViewModel.uiState.value)
        DataManager.processName(activity, "tools_page")
    }

    override fun initData() {
        // Each collector is started when the view lifecycle reaches STARTED and cancelled below
        // it, so no binding update runs against a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolsViewModel.uiState.collect { renderState(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flashlightViewModel.uiState.collect { state ->
                    binding.btnLock.isSelected = state.isLocked
                    // Any launch mode other than MANUAL shows the button as selected.
                    binding.btnAutoLaunch.isSelected = state.launchMode != LaunchMode.MANUAL
                }
            }
        }
    }

    /**
     * onPause unbinds the camera, so camera tools must restart their preview here. Permission is
     * not asked again, so a denial is not prompted anew on every resume; a tap on the tool asks.
     */
    override fun onResume() {
        super.onResume()
        toolsViewModel.onResume()
        // Only the two camera tools restart the preview; without permission startCameraPreview
        // returns and nothing is shown.
        when (toolsViewModel.uiState.value.tool) {
            ToolType.MAGNIFIER,
            ToolType.RULER,
            -> startCameraPreview()
            else -> Unit
        }
    }

    override fun onPause() {
        // The camera is unbound before the view model is paused and before super.onPause.
        stopCameraPreview()
        toolsViewModel.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // After onPause has already run, cameraProvider is null, so this call only notifies the
        // view model again and hides both camera views.
        stopCameraPreview()
        super.onDestroyView()
    }

    private fun setupHeaderActions() {
        binding.btnLock.setOnClickListener {
            flashlightViewModel.toggleLocked()
        }
        binding.btnAutoLaunch.setOnClickListener {
            // MANUAL switches to AUTO, and every other mode switches back to MANUAL.
            val next = if (flashlightViewModel.uiState.value.launchMode == LaunchMode.MANUAL) {
                LaunchMode.AUTO
            } else {
                LaunchMode.MANUAL
            }
            flashlightViewModel.setLaunchMode(next)
        }
    }

    private fun setupToolGrid() {
        // 10 dp in pixels; at density 2.75 that is 27.5, rounded to 28.
        val spacingPx = (10 * resources.displayMetrics.density).roundToInt()
        // A tap selects the tool, then starts the camera for magnifier and ruler or releases it
        // for every other tool.
        toolGridAdapter = ToolGridAdapter { tool ->
            toolsViewModel.setTool(tool)
            if (requiresCamera(tool)) {
                ensureCameraPreview(tool)
            } else {
                stopCameraPreview()
            }
            DataManager.processName(activity, "tools_${tool.labelKey}")
        }
        binding.rvToolGrid.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = toolGridAdapter
            // Keeps a second setup on the same RecyclerView from stacking another spacing
            // decoration.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingItemDecoration(3, spacingPx),
                )
            }
        }
    }

    private fun buildToolGridItems(selected: ToolType): List<ToolGridItem> {
        return toolOrder.map { tool ->
            val icons = toolIconRes.getValue(tool)
            ToolGridItem(
                tool,
                toolLabelRes.getValue(tool),
                icons.off,
                icons.on,
                tool == selected,
            )
        }
    }

    private fun setupSeekBar() {
        binding.seekControl.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // renderControlCard sets progress in code; ignoring non-user changes keeps
                    // those writes from feeding back into the view model.
                    if (!fromUser) {
                        return
                    }
                    when (toolsViewModel.uiState.value.tool) {
                        ToolType.MAGNIFIER -> {
                            // Progress 0..900 maps to zoom in steps of 0.01; progress 150 gives
                            // MAGNIFIER_ZOOM_MIN + 1.5.
                            val zoom = progress / 100f + ToolsViewModel.MAGNIFIER_ZOOM_MIN
                            toolsViewModel.setMagnifierZoom(zoom)
                            applyCameraZoom(zoom)
                        }
                        ToolType.RULER -> {
                            // Integer division keeps only whole centimetres: progress 47 gives
                            // RULER_CM_MIN + 4, the same as 40 to 49.
                            val cm = progress / 10 + ToolsViewModel.RULER_CM_MIN
                            toolsViewModel.setRulerCm(cm)
                            applyCameraZoom(rulerZoomForCm(cm))
                        }
                        else -> Unit
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            },
        )
    }

    private fun renderState(state: ToolsUiState) {
        // Skips the grid if the adapter has not been created yet; the panels below are still
        // updated.
        if (::toolGridAdapter.isInitialized) {
            toolGridAdapter.submitList(buildToolGridItems(state.tool))
        }

        binding.panelCompass.visibility = if (state.tool == ToolType.COMPASS) View.VISIBLE else View.GONE
        binding.panelLevel.visibility = if (state.tool == ToolType.LEVEL) View.VISIBLE else View.GONE
        binding.panelMagnifier.visibility = if (state.tool == ToolType.MAGNIFIER) View.VISIBLE else View.GONE
        binding.panelRuler.visibility = if (state.tool == ToolType.RULER) View.VISIBLE else View.GONE
        binding.panelMeter.visibility = if (state.tool == ToolType.LIGHT_METER) View.VISIBLE else View.GONE
        binding.panelTips.visibility = if (state.tool == ToolType.TIPS) View.VISIBLE else View.GONE

        // The needle turns against the azimuth: at azimuth 90 it is rotated 90 degrees
        // counterclockwise.
        binding.viewCompassNeedle.rotation = -state.azimuth
        binding.tvCompassHeading.text = getString(
            R.string.tools_compass_heading,
            getString(CompassHelper.directionNameRes(state.azimuth)),
            CompassHelper.roundedDisplayAzimuth(state.azimuth),
        )

        updateLevelBubble(state.tiltDegrees)
        updateLightMeter(state.lightLevel)

        binding.tvMagnifierLabel.text = getString(R.string.tools_magnifier_label, state.magnifierZoom)
        binding.tvMagnifierLabel.visibility = if (
            state.tool == ToolType.MAGNIFIER && state.magnifierActive
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Zoom is done through the camera, not by scaling views, so these scales are held at 1 on
        // every render.
        binding.ivRulerScale.scaleX = 1f
        binding.ivRulerScale.scaleY = 1f
        if (state.tool == ToolType.MAGNIFIER && state.magnifierActive) {
            binding.previewCamera.scaleX = 1f
            binding.previewCamera.scaleY = 1f
        }

        renderControlCard(state)
    }

    private fun renderControlCard(state: ToolsUiState) {
        // The tips tool hides the whole control card and skips the per-tool branch.
        if (state.tool == ToolType.TIPS) {
            binding.layoutControlCard.visibility = View.GONE
            return
        }
        binding.layoutControlCard.visibility = View.VISIBLE

        when (state.tool) {
            ToolType.COMPASS -> {
                binding.tvControlTitle.setText(R.string.tools_control_azimuth)
                binding.tvControlValue.text = if (state.hasCompassSensor) {
                    getString(
                        R.string.tools_value_azimuth,
                        CompassHelper.roundedDisplayAzimuth(state.azimuth),
                    )
                } else {
                    getString(R.string.tools_no_compass)
                }
                binding.seekControl.visibility = View.GONE
            }
            ToolType.LEVEL -> {
                binding.tvControlTitle.setText(R.string.tools_control_tilt)
                binding.tvControlValue.text = getString(R.string.tools_value_tilt, state.tiltDegrees)
                binding.seekControl.visibility = View.GONE
            }
            ToolType.MAGNIFIER -> {
                binding.tvControlTitle.setText(R.string.tools_control_zoom)
                binding.tvControlValue.text = getString(R.string.tools_value_zoom, state.magnifierZoom)
                binding.seekControl.visibility = View.VISIBLE
                // The max is set before progress, because SeekBar clamps progress to its current
                // max and the ruler's 150 would cut off magnifier values.
                if (binding.seekControl.max != SEEK_MAGNIFIER_MAX) {
                    binding.seekControl.max = SEEK_MAGNIFIER_MAX
                }
                // Inverse of the listener's mapping: zoom MAGNIFIER_ZOOM_MIN + 2.5 gives 250,
                // clamped into 0..900.
                val progress = ((state.magnifierZoom - ToolsViewModel.MAGNIFIER_ZOOM_MIN) * 100f)
                    .roundToInt()
                    .coerceIn(0, SEEK_MAGNIFIER_MAX)
                if (binding.seekControl.progress != progress) {
                    binding.seekControl.progress = progress
                }
            }
            ToolType.RULER -> {
                binding.tvControlTitle.setText(R.string.tools_control_ruler)
                binding.tvControlValue.text = getString(R.string.tools_value_ruler, state.rulerCm)
                binding.seekControl.visibility = View.VISIBLE
                if (binding.seekControl.max != SEEK_RULER_MAX) {
                    binding.seekControl.max = SEEK_RULER_MAX
                }
                // Whole centimetres to progress: 3 cm above the minimum gives 30 of 150.
                val progress = (state.rulerCm - ToolsViewModel.RULER_CM_MIN) * 10
                if (binding.seekControl.progress != progress) {
                    binding.seekControl.progress = progress
                }
                // Reapplied on every render while the preview runs, so the camera follows the
                // ruler value.
                if (state.magnifierActive) {
                    applyCameraZoom(rulerZoomForCm(state.rulerCm))
                }
            }
            ToolType.LIGHT_METER -> {
                binding.tvControlTitle.setText(R.string.tools_control_light)
                binding.tvControlValue.text = if (state.hasLightSensor) {
                    getString(R.string.tools_value_light, state.lightLevel)
                } else {
                    getString(R.string.tools_no_light)
                }
                binding.seekControl.visibility = View.GONE
                binding.tvMeterCopy.text = getString(R.string.tools_meter_detail, state.lightLevel)
            }
            ToolType.TIPS -> Unit
        }
    }

    // Maps 5..20 cm onto a camera zoom from RULER_ZOOM_MAX down to RULER_ZOOM_MIN.
    private fun rulerZoomForCm(cm: Int): Float {
        // t runs 0..1 over 15 cm: at the minimum t is 0 and zoom 3; at minimum + 6, t is 0.4 and
        // zoom is 3 - 0.4 * 2 = 2.2; at minimum + 15 zoom is 1.
        val t = (cm - ToolsViewModel.RULER_CM_MIN).coerceIn(0, 15) / 15f
        return RULER_ZOOM_MAX - t * (RULER_ZOOM_MAX - RULER_ZOOM_MIN)
    }

    private fun updateLevelBubble(tiltDegrees: Float) {
        val track = binding.layoutLevelTrack
        val bubble = binding.viewLevelBubble
        // Posted so widths are read after layout; it does nothing if the bubble is detached or
        // either width is not measured yet.
        track.post {
            if (!bubble.isAttachedToWindow) {
                return@post
            }
            val trackWidth = track.width
            val bubbleWidth = bubble.width
            if (trackWidth <= 0 || bubbleWidth <= 0) {
                return@post
            }
            // -45 degrees puts the bubble at the left end, 0 in the middle and +45 at the right,
            // with larger tilts clamped. Track 300, bubble 40 and tilt 9 give fraction 0.6 and
            // offset 156.
            val fraction = ((tiltDegrees + 45f) / 90f)
                .coerceIn(0f, 1f)
            val travel = (trackWidth - bubbleWidth).toFloat()
            val offset = (travel * fraction).toInt()
            // The cast throws unless the bubble sits in a FrameLayout.
            val params = bubble.layoutParams as FrameLayout.LayoutParams
            params.marginStart = offset
            bubble.layoutParams = params
        }
    }

    private fun updateLightMeter(level: Int) {
        val fill = binding.viewLightFill
        fill.post {
            if (!fill.isAttachedToWindow) {
                return@post
            }
            val parent = fill.parent as? View ?: return@post
            // level is taken as a percentage of the parent's width: parent 400 and level 35 give
            // 140; negative results become 0.
            val width = (parent.width * level / 100f).toInt()
            val params = fill.layoutParams
            params.width = width.coerceAtLeast(0)
            fill.layoutParams = params
        }
    }

    /**
     * With permission the preview starts now. Without it the request is recorded as pending and a
     * placeholder shown, and only after the user confirms the dialog are the usage tip and the
     * system request shown; the tip is dismissed in the permission callback.
     */
    private fun ensureCameraPreview(tool: ToolType) {
        if (hasCameraPermission()) {
            startCameraPreview()
            return
        }
        pendingCameraAfterPermission = true
        pendingCameraTool = tool
        val placeholder = getString(
            if (tool == ToolType.RULER) {
                R.string.tools_ruler_need_permission
            } else {
                R.string.tools_magnifier_need_permission
            },
        )
        showCameraPlaceholder(placeholder)
        PermissionConfirmDialog.showForPermission(
            requireActivity(),
            getString(R.string.permission_camera_title),
            getString(R.string.permission_camera_message),
        ) {
            // The dialog may be confirmed after the fragment is detached, where requireActivity
            // would throw.
            if (!isAdded) {
                return@showForPermission
            }
            PermissionUsageTipDialog.show(
                requireActivity(),
                getString(
                    if (tool == ToolType.RULER) {
                        R.string.permission_camera_usage_tip
                    } else {
                        R.string.permission_magnifier_usage_tip
                    },
                ),
            )
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun showCameraPlaceholder(message: String) {
        binding.tvCameraPlaceholder.text = message
        binding.tvCameraPlaceholder.visibility = View.VISIBLE
        binding.previewCamera.visibility = View.GONE
    }

    private fun startCameraPreview() {
        // Returns without showing a placeholder; callers that need the message show it themselves.
        if (!hasCameraPermission()) {
            return
        }
        binding.tvCameraPlaceholder.visibility = View.GONE
        binding.previewCamera.visibility = View.VISIBLE

        // The listener runs on the main executor, so binding and camera calls stay on the main
        // thread; it returns if the view was destroyed before the provider was ready.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            {
                if (view == null) {
                    return@addListener
                }
                val provider = cameraProviderFuture.get()
                cameraProvider = provider
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(binding.previewCamera.surfaceProvider)
                }
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                // Everything is unbound first so only this preview stays bound; binding to
                // viewLifecycleOwner ties the camera to the view's lifecycle.
                provider.unbindAll()
                boundCamera = provider.bindToLifecycle(
                    viewLifecycleOwner,
                    cameraSelector,
                    preview,
                )
                // Zoom is applied only once the camera is bound; if the tool changed to a
                // non-camera one in the meantime, zoom is reset to 1.
                toolsViewModel.onMagnifierStarted()
                when (toolsViewModel.uiState.value.tool) {
                    ToolType.MAGNIFIER -> applyCameraZoom(toolsViewModel.uiState.value.magnifierZoom)
                    ToolType.RULER -> applyCameraZoom(rulerZoomForCm(toolsViewModel.uiState.value.rulerCm))
                    else -> applyCameraZoom(1f)
                }
            },
            ContextCompat.getMainExecutor(requireContext()),
        )
    }

    private fun stopCameraPreview() {
        // Repeated calls only repeat the view model notification and the hiding of both camera
        // views.
        cameraProvider?.unbindAll()
        cameraProvider = null
        boundCamera = null
        toolsViewModel.onMagnifierStopped()
        binding.previewCamera.visibility = View.GONE
        binding.tvCameraPlaceholder.visibility = View.GONE
    }

    private fun applyCameraZoom(zoom: Float) {
        // Returns while no camera is bound or the camera has not reported a zoom state yet.
        val camera = boundCamera ?: return
        val state = camera.cameraInfo.zoomState.value ?: return
        // The ceiling is the lower of the camera's own maximum and ToolsViewModel's cap, and the
        // request is clamped between the camera's minimum and that ceiling.
        val max = minOf(state.maxZoomRatio, ToolsViewModel.MAGNIFIER_ZOOM_MAX)
        camera.cameraControl.setZoomRatio(zoom.coerceIn(state.minZoomRatio, max))
    }

    private fun requiresCamera(tool: ToolType): Boolean {
        return tool == ToolType.MAGNIFIER || tool == ToolType.RULER
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Drawable ids for the unselected and selected look of one tool.
     */
    private data class ToolIconRes(val off: Int, val on: Int)

    private companion object {
        /**
         * 900 steps give the magnifier 0.01 zoom per step; the ruler's 150 steps are divided by 10
         * in the listener, so only whole centimetres count.
         */
        private const val SEEK_MAGNIFIER_MAX = 900
        private const val SEEK_RULER_MAX = 150
        private const val RULER_ZOOM_MAX = 3f
        private const val RULER_ZOOM_MIN = 1f
    }
}
