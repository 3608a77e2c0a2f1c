/*
 * Pairs an ARGB color int with a name key. The companion holds eight name constants and seven
 * default presets, one for each constant except NAME_CUSTOM.
 */
package com.lannorel.template.domain.flashlight

data class ScreenColorPreset(
    val color: Int,
    val nameResKey: String
) {
    companion object {
        const val NAME_SOFT_WHITE = "soft_white"
        const val NAME_WARM = "warm"
        const val NAME_ALERT_RED = "alert_red"
        const val NAME_CAMP_GREEN = "camp_green"
        const val NAME_COOL_BLUE = "cool_blue"
        const val NAME_SUPPORT_PURPLE = "support_purple"
        const val NAME_PURE_WHITE = "pure_white"
        const val NAME_CUSTOM = "custom"

        /**
         * The hex literals are too large for Int, so toInt() keeps their low 32 bits as signed
         * ARGB values; the leading FF gives each preset full alpha.
         */
        val defaults = listOf(
            ScreenColorPreset(0xFFFFF7DC.toInt(), NAME_SOFT_WHITE),
            ScreenColorPreset(0xFFFFD98C.toInt(), NAME_WARM),
            ScreenColorPreset(0xFFFF5F57.toInt(), NAME_ALERT_RED),
            ScreenColorPreset(0xFF54E0A3.toInt(), NAME_CAMP_GREEN),
            ScreenColorPreset(0xFF72BCFF.toInt(), NAME_COOL_BLUE),
            ScreenColorPreset(0xFFC594FF.toInt(), NAME_SUPPORT_PURPLE),
            ScreenColorPreset(0xFFFFFFFF.toInt(), NAME_PURE_WHITE)
        )
    }
}
