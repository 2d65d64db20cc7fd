/*
 * Builds a fixed table of PhotoSize entries, each given the same screen-derived scale, and looks
 * entries up by integer index.
 */
package pl.velvolin.config

import android.content.Context
import android.util.SparseArray
import pl.velvolin.data.ad.PhotoSize

class PhotoSizes(context: Context, val maxCount: Int) {

    companion object
    
    private val sizesByIndex = SparseArray<PhotoSize>()
    private val scale: Float = computeScale(context)

    init {
        populateSizes()
    }
    
    private fun computeScale(context: Context) = context.resources.displayMetrics.run {
        // The scale is the shorter screen side divided by 1000. For example, a 1080x2340 display
        // gives 1080 / 1000 = 1.08.
        val metric: Int = if (this.heightPixels < this.widthPixels) this.heightPixels else this.widthPixels
        metric / 1000f
    }

    private fun populateSizes() {
        sizesByIndex.put(1000, PhotoSize(950, 450, scale))
        sizesByIndex.put(0, PhotoSize(950, 450, scale))
        sizesByIndex.put(1, PhotoSize(470, 220, scale))
        sizesByIndex.put(2, PhotoSize(200, 150, scale))
        sizesByIndex.put(3, PhotoSize(0, 0, scale))
    }

    /**
     * An unknown index falls back to the entry at 0. Key 1000 holds the same dimensions as key 0.
     */
    fun getPhotoSize(i: Int): PhotoSize = sizesByIndex.get(i) ?: sizesByIndex.get(0)!!

}
