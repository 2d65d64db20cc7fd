/*
 * Crops a bitmap to its centered square and paints that square through a circular mask under the
 * key "circle". The input bitmap is recycled in every path, so callers must not reuse it.
 */
package com.norravia.common.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.min

object CircleTransformation : ImageTransformation {
    override fun getKey() = "circle"
    override fun transform(imageBitmap: Bitmap, isPreview: Boolean): Bitmap {
        // Side of the square, e.g. 300x200 gives 200 with a 50-pixel left offset.
        val size = min(imageBitmap.width, imageBitmap.height)
        val cropRect =
            Bitmap.createBitmap(
                imageBitmap,
                (imageBitmap.width - size) / 2,
                (imageBitmap.height - size) / 2,
                size,
                size
            )

        // createBitmap can return the source itself, whose pixels are still needed for drawing.
        if (cropRect != imageBitmap) {
            imageBitmap.recycle()
        }

        val output = Bitmap.createBitmap(size, size, cropRect.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint =
            Paint().apply {
                shader =
                    BitmapShader(cropRect, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                isAntiAlias = true
            }

        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)

        cropRect.recycle()

        return output
    }
}
