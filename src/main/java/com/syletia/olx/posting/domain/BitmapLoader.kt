/*
 * Decodes image files into size-bounded bitmaps and turns them upright using the EXIF orientation
 * tag. The loaders read the orientation first, then decode in two passes: a bounds-only pass that
 * picks a power-of-two sample size, then a pixel pass. The result is rotated through a matrix copy
 * and the source is recycled.
 */
package com.syletia.olx.posting.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.IOException

object BitmapLoader {
    /**
     * Shrinks the request box to the image's aspect ratio, then doubles the sample size while half
     * the image still exceeds the box on both sides. For a 4000x3000 image and a 1000x1000
     * request, the box becomes 1000x750; sampleSize goes from 1 to 2 and stops because 1500/2 is
     * not above 750, giving a 2000x1500 decode.
     */
    private fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val originalHeight = options.outHeight
        val originalWidth = options.outWidth
        var sampleSize = 1

        val ratio = originalWidth.toFloat() / originalHeight
        var adjustedReqWidth = reqWidth
        var adjustedReqHeight = reqHeight

        if (ratio > reqWidth.toFloat() / reqHeight) {
            adjustedReqHeight = (reqWidth / ratio).toInt()
        } else {
            adjustedReqWidth = (ratio * reqHeight).toInt()
        }

        if (originalHeight > adjustedReqHeight || originalWidth > adjustedReqWidth) {

            val halfHeight = originalHeight / 2
            val halfWidth = originalWidth / 2

            while (halfHeight / sampleSize > adjustedReqHeight && halfWidth / sampleSize > adjustedReqWidth) {
                sampleSize *= 2
            }
        }

        return sampleSize
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // This pass only fills outWidth and outHeight for calculateSampleSize; clearing the flag
        // below is required, or the second call returns no pixels.
        options.inJustDecodeBounds = true
        BitmapFactoryInstrumentation.decodeFile(path, options)

        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight)

        options.inJustDecodeBounds = false
        return BitmapFactoryInstrumentation.decodeFile(path, options)
    }

    @JvmStatic
    fun getExifOrientation(filePath: String): Int {
        // A missing tag yields ORIENTATION_UNDEFINED and an unreadable file yields
        // ORIENTATION_NORMAL, and both lead to no rotation.
        return try {
            val exif = ExifInterface(filePath)
            exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    /**
     * Only the three pure rotation tags map to degrees; flipped or transposed orientations give 0.
     */
    private fun getExifRotation(path: String): Int {
        val orientation = getExifOrientation(path)
        var rotationDegrees = 0
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationDegrees += if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                90
            } else {
                270
            }
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationDegrees += 180
        }
        return rotationDegrees % 360
    }

    @JvmStatic
    fun loadRotatedBitmap(filePath: String, reqWidth: Int, reqHeight: Int, rotate: ImageRotation = ImageRotation.DEGREES_0): Bitmap? {
        var rotationDegrees = rotate.degrees
        var requestedWidth = reqWidth
        var requestedHeight = reqHeight
        val orientation = getExifOrientation(filePath)

        // Sideways images are stored with width and height swapped, so the request box is swapped
        // to match the stored orientation.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationDegrees += if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                90
            } else {
                270
            }
            val temp = requestedWidth
            requestedWidth = requestedHeight
            requestedHeight = temp
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationDegrees += 180
        }

        // Adds the caller's rotation to the EXIF rotation, e.g. DEGREES_270 plus ROTATE_180 gives
        // 450, which becomes 90.
        rotationDegrees %= 360

        val img: Bitmap? = decodeSampledBitmap(filePath, requestedWidth, requestedHeight)

        return if (img != null && rotationDegrees > 0) {
            // The source is recycled only after the rotated copy exists; a null decode passes
            // through unchanged.
            rotateBitmap(img, rotationDegrees.toFloat()).also { img.recycle() }
        } else {
            img
        }
    }

    fun loadWithRotation(filePath: String, reqWidth: Int, reqHeight: Int, applyRotation: Boolean = true):
        Pair<Bitmap?, Int> {
        // The EXIF rotation is returned in both branches, even when the bitmap was already turned
        // by it; without applyRotation, the stored orientation and unswapped request box are kept.
        val rotationDegrees = getExifRotation(filePath)

        return if (applyRotation) {
            Pair(
                loadRotatedBitmap(
                    filePath,
                    reqWidth,
                    reqHeight
                ),
                rotationDegrees
            )
        } else {
            Pair(decodeSampledBitmap(filePath, reqWidth, reqHeight), rotationDegrees)
        }
    }

    // Decodes only the bounds of the image file
    // and returns its width and height as a pair.
    fun getImageSize(imagePath: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactoryInstrumentation.decodeFile(imagePath, options)
        // The local names are swapped against their values, so the pair is still (outWidth,
        // outHeight).
        val height = options.outWidth
        val width = options.outHeight
        return Pair(height, width)
    }
}
