package pl.norravia.android.util.text

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern

object CustomLinkify {
    interface UrlClickListener {
        fun onUrlClicked(url: String)
    }

    @JvmStatic
    fun linkify(
        text: TextView,
        pattern: Pattern,
        listener: UrlClickListener?
    ) {
        val textViewText = text.text
        // Spannable text gets its spans in place. Other text is copied and written back only if a
        // link was found.
        if (textViewText is Spannable) {
            if (findAndApplyLinks(textViewText, pattern, listener)) {
                updateMovementMethod(text)
            }
        } else {
            val spannable = SpannableString.valueOf(textViewText)
            if (findAndApplyLinks(spannable, pattern, listener)) {
                updateMovementMethod(text)
                text.text = spannable
            }
        }
    }

    private fun updateMovementMethod(view: TextView) {
        // textView internally uses a movement method solely for clicking on links
        // (see LinkMovementMethod, ArrowKeyMovementMethod, etc.)
        // If no such movement method is set then try to set the one we need.
        if (view.movementMethod !is LinkMovementMethod
            && view.linksClickable
        ) {
            /**
             * To support selecting text TextView.MovementMethod is used,
             * but this breaks clicking on links. In order to fix this
             * and keep linkify working use custom extended movement method.
             */
            view.movementMethod = SelectableCustomLinkMovementMethod.instance
        }
    }

    private fun findAndApplyLinks(
        spannable: Spannable,
        pattern: Pattern,
        listener: UrlClickListener?
    ): Boolean {
        var hasLinks = false
        // find() resumes after each match, so matches never overlap, and each whole match becomes
        // one link.
        val matcher = pattern.matcher(spannable)

        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val primaryString = matcher.group(0)
            // With the single empty scheme, every url matches at length zero and is returned
            // unchanged.
            val url = addSchemeIfMissing(primaryString, arrayOf(""))
            applyLink(url, start, end, spannable, listener)
            hasLinks = true
        }

        return hasLinks
    }

    private fun applyLink(
        url: String,
        start: Int,
        end: Int,
        text: Spannable,
        listener: UrlClickListener?
    ) {
        // onClick hands the url to the listener instead of opening it. With a null listener the
        // click does nothing.
        val span = object : URLSpan(url) {
            override fun onClick(widget: View) {
                listener?.onUrlClicked(url)
            }
        }
        // Exclusive at both ends, so text inserted right next to a link does not become part of
        // it.
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Prepends the first of the `schemes` to the `url` when it starts with none
     * of them; when it starts with one of them in another case, that scheme's
     * capitalization is used instead.
     */
    private fun addSchemeIfMissing(url: String, schemes: Array<String>): String {
        var hasScheme = false
        for (scheme in schemes) {
            if (url.regionMatches(0, scheme, 0, scheme.length, true)) {
                hasScheme = true

                // Fix capitalization if necessary
                if (!url.regionMatches(0, scheme, 0, scheme.length, false)) {
                    return scheme + url.substring(scheme.length)
                }
                break
            }
        }
        // schemes must not be empty, or schemes[0] throws when nothing matched.
        return if (hasScheme) url else schemes[0] + url
    }
}
