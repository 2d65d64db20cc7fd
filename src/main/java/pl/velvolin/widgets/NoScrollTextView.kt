/*
 * Text view subclass whose content offset stays fixed; each constructor only forwards to the
 * matching superclass one.
 */
package pl.velvolin.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that ignores requests to scroll its own content.
 */
class NoScrollTextView: AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * View.scrollBy also routes through scrollTo, so scrolling by a delta changes nothing either.
     */
    override fun scrollTo(x: Int, y: Int) { }
}
