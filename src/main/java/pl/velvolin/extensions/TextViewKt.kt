package pl.velvolin.extensions

import android.text.Spanned
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat

// Text is precomputed off the main thread; only AppCompatTextView supports this, other views are left untouched.
fun TextView.putText(text: String?) {
  (this as? AppCompatTextView)?.let {
      // A null text is precomputed as an empty string, so the view is cleared rather than keeping
      // its old text.
      it.setTextFuture(PrecomputedTextCompat.getTextFuture(text ?: "", TextViewCompat.getTextMetricsParams(this), null))
  }
}

fun TextView.putText(spanned: Spanned?) {
  (this as? AppCompatTextView)?.let {
    // Null spanned text also becomes empty.
    it.setTextFuture(PrecomputedTextCompat.getTextFuture(spanned ?: "", TextViewCompat.getTextMetricsParams(this), null))
  }
}

fun TextView.setDrawableAtStart(drawableRes: Int) {
    // Zero for the other three positions removes any drawable set there.
    setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}
