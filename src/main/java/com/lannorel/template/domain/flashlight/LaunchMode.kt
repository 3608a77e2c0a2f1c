/*
 * Lists the three launch modes: MANUAL, AUTO and SOS.
 */
package com.lannorel.template.domain.flashlight

enum class LaunchMode {
    MANUAL,
    AUTO,
    SOS
}
