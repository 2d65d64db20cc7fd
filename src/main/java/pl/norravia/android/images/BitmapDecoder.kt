/*
 * Decodes an image file into a bitmap that is downsampled toward a requested size and turned
 * upright from its EXIF orientation, plus an optional extra caller rotation. loadOrientedBitmap
 * reads the orientation and swaps the requested box for quarter-turn orientations.
 * decodeSampledBitmap then reads the bounds only, picks a power-of-two sample size with
 * calculateInSampleSize, and decodes the pixels. Last, the result is rotated and the unrotated
 * source is recycled.
 */
package pl.norravia.android.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Pair
import androidx.exifinterface.media.ExifInterface
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException

@Instrumented
object BitmapDecoder {

    /**
     * Calculate sampleSize as a power of two.
     * reqHeight and reqWidth are first fitted to the original image ratio.
     *
     * @param options we must set options.inJustDecodeBounds to true
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        var reqWidth = reqWidth
        var reqHeight = reqHeight
        val height = options.outHeight
        val width = options.outWidth

        val aspectRatio = width.toFloat() / height

        val reqAspectRatio = reqWidth.toFloat() / reqHeight
        // This shrinks the requested box to the image ratio. For a 4000x3000 image (ratio 1.333)
        // and a 1000x1000 request, reqHeight becomes 1000 / 1.333 = 750.
        if (aspectRatio > reqAspectRatio) {
            reqHeight = (reqWidth / aspectRatio).toInt()
        } else {
            reqWidth = (reqHeight * aspectRatio).toInt()
        }

        var inSampleSize = 1

        // Continuing the example, halfHeight is 1500 and halfWidth is 2000. At sample 1 both
        // exceed 750 and 1000, so the sample becomes 2. At sample 2, 1500/2 = 750 is not greater
        // than 750, so 2 is returned and the image decodes at 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Double inSampleSize while both halved dimensions stay larger than the requested ones
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun rotateBitmap(bitmap: Bitmap, rotationInDegrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationInDegrees)
        // The true flag asks for filtering while rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun decodeSampledBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {

        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        // With inJustDecodeBounds set, this fills only outWidth and outHeight, which
        // calculateInSampleSize reads; no pixels are returned.
        BitmapFactoryInstrumentation.decodeFile(filePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false

        return BitmapFactoryInstrumentation.decodeFile(filePath, options)
    }

    @JvmStatic
    fun getExifOrientation(filePath: String) = try {
        val ei = ExifInterface(filePath)
        // A missing tag gives ORIENTATION_UNDEFINED, which orientationToDegrees and
        // loadOrientedBitmap treat as no rotation, as they do flipped or transposed values.
        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    } catch (e: IOException) {
        ExifInterface.ORIENTATION_NORMAL
    }

    @JvmStatic
    fun orientationToDegrees(orientation: Int) = when (orientation) {
        ExifInterface.ORIENTATION_NORMAL -> 0
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    @JvmStatic
    fun loadOrientedBitmap(
        filePath: String,
        reqWidth: Int,
        reqHeight: Int,
        rotate: ImageRotation = ImageRotation.DEGREES_0
    ): Bitmap? {
        var rotation = rotate.degrees
        val orientation = getExifOrientation(filePath)

        var rotationWidth = reqWidth
        var rotationHeight = reqHeight

        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                // With DEGREES_270 requested and ROTATE_90 stored, the sum of 360 becomes 0 after
                // the modulo below, so no rotation is applied.
                rotation += (if (orientation == ExifInterface.ORIENTATION_ROTATE_90) 90 else 270)
                // The stored pixels lie sideways, so the box is swapped to match the stored
                // dimensions before sampling.
                val temp = rotationWidth
                rotationWidth = rotationHeight
                rotationHeight = temp
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> rotation += 180
        }

        rotation %= 360
        val bitmap = decodeSampledBitmap(filePath, rotationWidth, rotationHeight)
        // A null decode returns null, and a zero rotation returns the decoded bitmap unchanged.
        return if (bitmap != null && rotation > 0) {
            rotateBitmap(bitmap, rotation.toFloat()).also {
                bitmap.recycle()
            }
        } else bitmap
    }

    /**
     * Reads only the bounds, returning width first and height second.
     */
    fun getImageSize(imagePath: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactoryInstrumentation.decodeFile(imagePath, options)
        return Pair(options.outWidth, options.outHeight)
    }
}
