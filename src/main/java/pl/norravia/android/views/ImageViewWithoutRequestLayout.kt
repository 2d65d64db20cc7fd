package pl.norravia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view for pager pages: a new drawable of a page that keeps its size does not ask the whole
 * pager to lay out again.
 */
open class ImageViewWithoutRequestLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var blockLayout = false

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        blockLayout = width > 0 && height > 0
        super.setImageDrawable(drawable)
        blockLayout = false
    }

    override fun requestLayout() {
        if (!blockLayout) {
            super.requestLayout()
        }
    }
}
