/*
 * Represents the four quarter-turn rotations by their degree values, which loadRotatedBitmap adds
 * to the EXIF rotation.
 */
package com.syletia.olx.posting.domain

enum class ImageRotation(val degrees: Int) {
    DEGREES_0(0),
    DEGREES_90(90),
    DEGREES_180(180),
    DEGREES_270(270);

    /**
     * Steps by 90 degrees, with DEGREES_270 wrapping to DEGREES_0.
     */
    fun next(): ImageRotation {
        return when (this) {
            DEGREES_0 -> DEGREES_90
            DEGREES_90 -> DEGREES_180
            DEGREES_180 -> DEGREES_270
            else -> DEGREES_0
        }
    }

    companion object {
        /**
         * Any other value, such as 360 or -90, falls back to DEGREES_0.
         */
        fun fromDegrees(degrees: Int): ImageRotation {
            return when (degrees) {
                0 -> DEGREES_0
                90 -> DEGREES_90
                180 -> DEGREES_180
                270 -> DEGREES_270
                else -> DEGREES_0
            }
        }
    }
}
