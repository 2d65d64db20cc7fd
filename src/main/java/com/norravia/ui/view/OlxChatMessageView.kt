/*
 * Builds a chat bubble in code: an outer vertical layout holds the bubble and, below it, an info
 * line with time and status text. getContent creates the content blocks lazily, one per
 * ContentType, stores them in contents and appends them to the bubble in first-use order. After
 * that they are only hidden or shown, so a recycled view reuses them. reset and clearContent empty
 * the view between messages, and setDirection and setSameSenderAsNextMessage redraw the bubble
 * background through updateBubble.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norravia.ui.R

/**
 * A chat bubble: the message content (text, images, attachments or typing dots), an optional
 * warning that hides the content, and a line with the time and the delivery status.
 */
class OlxChatMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Direction { RECEIVED, SENT }

    enum class ContentType { TEXT, IMAGE, TYPING, ATTACHMENT, WARNING }

    enum class MessageStatus { NONE, SENDING, UNDELIVERED, SENT, READ }

    /**
     * Converts dp to px; for example, 12 dp at density 2.0 is 24 px.
     */
    private val density = resources.displayMetrics.density
    private val bubble = LinearLayout(context).apply { orientation = VERTICAL }
    private val infoLine = LinearLayout(context).apply { orientation = HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
    private val infoText = TextView(context)
    private val statusText = TextView(context)
    private val warningText = TextView(context)
    /**
     * Holds at most one block per ContentType; the warning is not kept here, since it lives in
     * warningText.
     */
    private val contents = mutableMapOf<ContentType, Content>()

    private var direction = Direction.RECEIVED
    private var sameSenderAsNextMessage = false

    /**
     * Turning typing on creates or shows the TYPING text block and fills it with three dots;
     * turning it off only hides the block, which is kept for reuse.
     */
    var isTyping: Boolean = false
        set(value) {
            field = value
            if (value) {
                getContent(ContentType.TYPING) { TextContent(it as TextView) }.also {
                    it.getTextView()?.text = "\u2022\u2022\u2022"
                    it.setVisible(true)
                }
            } else {
                contents[ContentType.TYPING]?.setVisible(false)
            }
        }

    init {
        orientation = VERTICAL
        val padding = (12 * density).toInt()
        // Vertical padding is half the horizontal: at density 2.0 that is 24 px at the sides and
        // 12 px at top and bottom.
        bubble.setPadding(padding, padding / 2, padding, padding / 2)
        warningText.setText(R.string.chat_message_hidden_warning)
        warningText.visibility = GONE
        // Added before any content block, so the warning always sits above them.
        bubble.addView(warningText)
        addView(bubble, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        infoLine.addView(infoText)
        infoLine.addView(statusText)
        addView(infoLine, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Draws the first background with the default RECEIVED direction and a small tail corner.
        updateBubble()
    }

    /**
     * Hidden blocks use GONE rather than INVISIBLE, so they take no space in the bubble.
     */
    open inner class Content(val view: View) {
        fun setVisible(visible: Boolean) {
            view.visibility = if (visible) VISIBLE else GONE
        }
    }

    inner class TextContent(private val textView: TextView) : Content(textView) {
        fun getTextView(): TextView? = textView

        /**
         * Returns the shared bubble layout, not this block's own view.
         */
        fun getBubbleView(): View? = bubble
    }

    inner class ImageContent(private val container: LinearLayout) : Content(container) {
        /**
         * Gives [count] image views, reusing those made for earlier messages.
         */
        fun getImageViews(count: Int): List<ImageView> {
            // Each image is a 160 dp square, for example 320 px at density 2.0.
            val size = (160 * density).toInt()
            // Only adds views: extra image views left from a message with more images stay as
            // children and are hidden below.
            while (container.childCount < count) {
                container.addView(ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }, LayoutParams(size, size))
            }
            // Example: with 3 children and count 2, the first two become visible, the third GONE,
            // and the first two are returned; a count of 0 hides all of them and returns an empty
            // list.
            return (0 until container.childCount).map { index ->
                (container.getChildAt(index) as ImageView).also {
                    it.visibility = if (index < count) VISIBLE else GONE
                }
            }.take(count)
        }
    }

    inner class AttachmentContent(private val container: LinearLayout) : Content(container) {
        private var onAttachmentClick: (() -> Unit)? = null

        fun setOnAttachmentClickListener(listener: () -> Unit) {
            onAttachmentClick = listener
        }

        /**
         * Lists the files as (name, url) pairs.
         */
        fun setAttachments(attachments: List<Pair<String?, String>>) {
            // Rebuilt on every call, so old rows and their listeners are dropped; the url half of
            // each pair is not used here.
            container.removeAllViews()
            attachments.forEach { (name, _) ->
                container.addView(TextView(context).apply {
                    text = name
                    // onAttachmentClick is read at tap time, so a listener set after
                    // setAttachments still applies; it receives no file information.
                    setOnClickListener { onAttachmentClick?.invoke() }
                })
            }
        }
    }

    /**
     * Returns the stored block for the type, cast unchecked, so callers must always ask for the
     * same subclass. Otherwise it makes a LinearLayout for IMAGE and ATTACHMENT or a TextView for
     * the rest, wraps it with create, stores it and appends it to the bubble.
     */
    private inline fun <T : Content> getContent(type: ContentType, create: (View) -> T): T {
        @Suppress("UNCHECKED_CAST")
        contents[type]?.let { return it as T }
        val view: View = when (type) {
            ContentType.IMAGE, ContentType.ATTACHMENT -> LinearLayout(context).apply { orientation = VERTICAL }
            else -> TextView(context)
        }
        val content = create(view)
        contents[type] = content
        bubble.addView(view)
        return content
    }

    /**
     * Each public getter also shows its block, undoing an earlier clearContent.
     */
    fun getTextContent(): TextContent =
        getContent(ContentType.TEXT) { TextContent(it as TextView) }.also { it.setVisible(true) }

    fun getImageContent(): ImageContent =
        getContent(ContentType.IMAGE) { ImageContent(it as LinearLayout) }.also { it.setVisible(true) }

    fun getAttachmentContent(): AttachmentContent =
        getContent(ContentType.ATTACHMENT) { AttachmentContent(it as LinearLayout) }.also { it.setVisible(true) }

    fun setText(text: CharSequence?) {
        if (text == null) {
            // A null text clears an existing text block without creating one and leaves its
            // visibility as it was.
            contents[ContentType.TEXT]?.let { (it as TextContent).getTextView()?.text = null }
        } else {
            getTextContent().getTextView()?.text = text
        }
    }

    /**
     * Hides every content block; the next get*Content call shows its block again.
     */
    fun clearContent() {
        // The views are not removed, so later calls find and reuse them.
        contents.values.forEach { it.setVisible(false) }
    }

    fun reset() {
        // Hides the typing dots and the warning and clears time and status, which hides the info
        // line; content blocks keep their current visibility.
        isTyping = false
        // With hidden false, only the warning is hidden, and the empty lambda replaces the
        // previous tap handler.
        setAttachmentsHiddenText(false, false) {}
        setInfoText(null)
        setStatus(MessageStatus.NONE)
    }

    fun setStatus(status: MessageStatus) {
        statusText.text = when (status) {
            MessageStatus.NONE -> null
            // Each status gets its own short mark, with a leading space that separates it from the
            // time.
            MessageStatus.SENDING -> " \u2026"
            MessageStatus.UNDELIVERED -> " !"
            MessageStatus.SENT -> " \u2713"
            MessageStatus.READ -> " \u2713\u2713"
        }
        statusText.visibility = if (status == MessageStatus.NONE) GONE else VISIBLE
        // The info line is hidden only when the time text is null or empty and there is no status.
        infoLine.visibility = if (infoText.text.isNullOrEmpty() && status == MessageStatus.NONE) GONE else VISIBLE
    }

    fun setDirection(direction: Direction) {
        this.direction = direction
        // Gravity on the outer layout moves both the bubble and the info line to the start or the
        // end; START and END flip in right-to-left layouts.
        gravity = when (direction) {
            Direction.RECEIVED -> Gravity.START
            Direction.SENT -> Gravity.END
        }
        updateBubble()
    }

    fun setSameSenderAsNextMessage(sameSender: Boolean) {
        sameSenderAsNextMessage = sameSender
        updateBubble()
    }

    fun setInfoText(text: String?) {
        infoText.text = text
        // Here only null counts as no text, while setStatus also treats an empty string as none.
        infoLine.visibility = if (text == null && statusText.visibility != VISIBLE) GONE else VISIBLE
    }

    /**
     * With [hidden] and not [dismissed], a warning takes the place of the content; tapping it
     * shows the content again and runs [onDismiss].
     */
    fun setAttachmentsHiddenText(hidden: Boolean, dismissed: Boolean, onDismiss: () -> Unit) {
        val showWarning = hidden && !dismissed
        warningText.visibility = if (showWarning) VISIBLE else GONE
        // Records which of the image and attachment blocks were visible before they are hidden, so
        // a tap restores only those; the list is empty when no warning is shown.
        val hiddenContent = listOfNotNull(contents[ContentType.IMAGE]?.view, contents[ContentType.ATTACHMENT]?.view)
            .filter { showWarning && it.visibility == VISIBLE }
        // When no warning is shown, the blocks' visibility is left as it was.
        contents[ContentType.IMAGE]?.view?.let { if (showWarning) it.visibility = GONE }
        contents[ContentType.ATTACHMENT]?.view?.let { if (showWarning) it.visibility = GONE }
        warningText.setOnClickListener {
            warningText.visibility = GONE
            hiddenContent.forEach { it.visibility = VISIBLE }
            onDismiss()
        }
    }

    private fun updateBubble() {
        val radius = 16 * density
        // The tail corner keeps the full radius when the next message comes from the same sender
        // and is 4 dp otherwise; at density 2.0 that is 32 px against 8 px.
        val tail = if (sameSenderAsNextMessage) radius else 4 * density
        bubble.background = GradientDrawable().apply {
            setColor(if (direction == Direction.SENT) Color.parseColor("#FFCEDDFF") else Color.parseColor("#FFF2F4F5"))
            // cornerRadii holds x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so received bubbles narrow the bottom-left corner and sent
            // bubbles the bottom-right.
            cornerRadii = when (direction) {
                Direction.RECEIVED -> floatArrayOf(radius, radius, radius, radius, radius, radius, tail, tail)
                Direction.SENT -> floatArrayOf(radius, radius, radius, radius, tail, tail, radius, radius)
            }
        }
    }
}
