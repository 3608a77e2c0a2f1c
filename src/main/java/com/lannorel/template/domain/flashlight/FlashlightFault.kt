/*
 * Enumerates the two flashlight faults: a missing flash and a busy camera.
 */
package com.lannorel.template.domain.flashlight

enum class FlashlightFault {
    NO_FLASH,
    CAMERA_BUSY
}
