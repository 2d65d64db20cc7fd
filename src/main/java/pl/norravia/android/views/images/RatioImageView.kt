package pl.norravia.android.views.images

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose height follows its width by an aspect ratio (width / height): a ratio of 2.0
 * lays out a view half as high as it is wide. A ratio of 0 or less leaves the measured size alone.
 */
open class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var aspectRatio = 0f

    fun setAspectRatio(ratio: Float) {
        if (ratio != aspectRatio) {
            aspectRatio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio > 0f && aspectRatio.isFinite()) {
            val width = measuredWidth
            setMeasuredDimension(width, (width / aspectRatio).toInt())
        }
    }
}
