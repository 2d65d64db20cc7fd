/*
 * Bitmap change that PhotoLoader passes unchanged to the engine's load call.
 */
package com.norravia.common.util

import android.graphics.Bitmap

interface ImageTransformation {
    fun transform(bitmap: Bitmap, isPreview: Boolean): Bitmap
    fun getKey(): String
}
