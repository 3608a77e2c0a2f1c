@file:JvmName("PermissionUsageTipDialogKt")

package com.lannorel.template.ui.dialog

import android.content.Context
import kotlin.math.roundToInt

/**
 * Rounds to nearest: 3 at density 1.5 gives 4.5, then 5.
 */
internal fun dp(value: Int, context: Context): Int {
    return (value * context.resources.displayMetrics.density).roundToInt()
}
