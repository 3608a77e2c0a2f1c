/*
 * Lists six tools, each with a label key.
 */
package com.lannorel.template.domain.tools

enum class ToolType(val labelKey: String) {
    COMPASS("compass"),
    LEVEL("level"),
    MAGNIFIER("magnifier"),
    RULER("ruler"),
    LIGHT_METER("meter"),
    TIPS("tips")
}
