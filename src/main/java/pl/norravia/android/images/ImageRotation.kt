/*
 * Lists the quarter-turn rotations with their degrees. fromDegrees maps degrees back and treats
 * any other value, such as 360 or -90, as DEGREES_0.
 */
package pl.norravia.android.images

enum class ImageRotation(val degrees: Int) {
    DEGREES_0(0),
    DEGREES_90(90),
    DEGREES_180(180),
    DEGREES_270(270);

    companion object {
        fun fromDegrees(degrees: Int) = when (degrees) {
            0 -> DEGREES_0
            90 -> DEGREES_90
            180 -> DEGREES_180
            270 -> DEGREES_270
            else -> DEGREES_0
        }
    }
}
