/*
 * Turns a bitmap into a circular RoundedBitmapDrawable and sets it on an ImageView. Because the
 * object implements (ImageView, Bitmap) -> Unit, it can be passed wherever that function type is
 * expected.
 */
package pl.velvolin.fragments.recycler.viewholders

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

internal object SetUserPhotoViewCallback : (ImageView, Bitmap) -> Unit {

    override fun invoke(view: ImageView, bitmap: Bitmap) {
        applyCircularBitmap(view, bitmap)
    }

    fun applyCircularBitmap(view: ImageView, bitmap: Bitmap) {
        val context = view.context
        val dr: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap)
        dr.isCircular = true
        // Padding is zeroed so the circle fills the view's bounds.
        view.setPadding(0, 0, 0, 0)
        view.setImageDrawable(dr)
    }
}
