package pl.velvolin.data.ad

/**
 * A photo size in pixels, asked for in photo links: the base size times the screen's scale, so
 * larger screens get sharper photos.
 */
class PhotoSize(baseWidth: Int, baseHeight: Int, scale: Float = 1f) {
    val width: Int = (baseWidth * scale).toInt()
    val height: Int = (baseHeight * scale).toInt()
}
