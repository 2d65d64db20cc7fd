package com.syletia.chat.conversation

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView

/**
 * Finds web links in message texts and makes them clickable. A link to the conversation's own ad
 * counts always; others only with [isChatLinksEnabled]. [isLinksPreviewEnabled] is kept for the
 * preview of found links.
 */
class ChatLinksController(
    val isChatLinksEnabled: Boolean,
    val isLinksPreviewEnabled: Boolean,
) {
    private var adUrl: String? = null

    fun setAdUrl(url: String?) {
        adUrl = url
    }

    /** The first link of [text] that may be shown as a link, or null. */
    fun findLink(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            val link = matcher.group()
            if (isChatLinksEnabled || link == adUrl) return link
        }
        return null
    }

    fun applyLinks(textView: TextView) {
        if (findLink(textView.text?.toString()) != null) {
            val text = SpannableString.valueOf(textView.text)
            Linkify.addLinks(text, Linkify.WEB_URLS)
            text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
                val link = text.substring(text.getSpanStart(span), text.getSpanEnd(span))
                if (!isChatLinksEnabled && link != adUrl) text.removeSpan(span)
            }
            textView.text = text
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** Recycled views lose the links and the click handling of the previous message. */
    fun clearLinks(textView: TextView) {
        textView.autoLinkMask = 0
        textView.movementMethod = null
    }
}
