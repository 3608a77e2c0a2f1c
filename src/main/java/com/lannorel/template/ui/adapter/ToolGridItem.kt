package com.lannorel.template.ui.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lannorel.template.domain.tools.ToolType

/**
 * One cell of the tools grid; selected picks iconOn over iconOff.
 */
data class ToolGridItem(
    val tool: ToolType,
    @StringRes val labelRes: Int,
    @DrawableRes val iconOff: Int,
    @DrawableRes val iconOn: Int,
    val selected: Boolean,
)
