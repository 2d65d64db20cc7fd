/*
 * Supplies the drag shadow for a dragged photo: the image view's drawable is painted as the
 * shadow, sized like the view.
 */
package pl.velvolin.fragments.postad

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import android.widget.ImageView

class DragShadowBuilder(private val imageView: ImageView) : View.DragShadowBuilder(imageView) {
    override fun onDrawShadow(canvas: Canvas) {
        imageView.drawable.draw(canvas)
    }

    override fun onProvideShadowMetrics(size: Point, touch: Point) {
        val width: Int = view.width
        val height: Int = view.height
        // Clamping to at least 1 keeps the shadow size positive, even for a 0 by 0 view.
        size[Math.max(width, 1)] = Math.max(height, 1)
        // The touch point is the view's centre, e.g. (100, 50) for a 200 by 100 view.
        touch[width / 2] = height / 2
    }
}
