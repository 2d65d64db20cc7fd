/*
 * Text view whose text comes from the custom HtmlTextView_text layout attribute and is rendered
 * from HTML in legacy mode; without the attribute the text is null.
 */
package pl.norravia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.sirmamobile.prodavalnik.R
import androidx.core.text.HtmlCompat

class HtmlTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.HtmlTextView, 0, 0)
        val text = attr.getString(R.styleable.HtmlTextView_text)
        setText(if (text != null) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) else null)
        // Returns the typed array to the pool, so it must come after the last read.
        attr.recycle()
    }
}
