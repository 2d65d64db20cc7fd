/*
 * Extension and top-level functions that push values into chat views: clickable link spans, the
 * buying/selling chip selection, fading visibility changes, circular avatars loaded through
 * Picasso, and error text and images chosen from a ConversationError. They also hand paged lists
 * and network state to the conversations adapter, and set text, dates, drawables and styles.
 * setCheckedTab, getCheckedTab and setCheckedTabListener form a two-way binding on the chip group:
 * the listener reports a change and getCheckedTab reads the value back. State kept between calls
 * lives in view tags: anim_visibility holds the target of a running fade, and the plain tag holds
 * the pending Picasso target.
 */
@file:JvmName("ChatBindingAdaptersKt")

package com.syletia.chat.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.widget.TextViewCompat
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.syletia.chat.ChatDrawables
import com.syletia.chat.ChatIds
import com.syletia.chat.ChatResourceIds
import com.syletia.chat.ChatStrings
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.myconversations.newlisting.ChatConversationsAdapter
import com.syletia.chat.myconversations.newlisting.ChatConversationsTab
import com.syletia.chat.myconversations.newlisting.repository.decorateFinalItems
import androidx.core.text.HtmlCompat
import androidx.paging.PagedList
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.syletia.chat.myconversations.newlisting.repository.NetworkState
import com.syletia.chat.network.models.ConversationError
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.net.UnknownHostException

fun TextView.setLinkedText(linkable: Map<String, () -> Unit>) {

    // Spans are added to a copy of the text, while the view's own text is searched, so each key is
    // looked up in the unchanged original.
    val spannableString = SpannableStringBuilder(text)
    linkable.forEach { (text, onBlockClick) ->
        if (this@setLinkedText.text.contains(text)) {
            // Only the first match of each key becomes clickable; e.g. in "Read terms and terms"
            // the key "terms" spans index 5 up to 10, and a key that is not present is skipped.
            val clickedText = this@setLinkedText.text.indexOf(text)
            spannableString.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, ChatResourceIds.firstChatId)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    onBlockClick()
                }
            }, clickedText, clickedText + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    this@setLinkedText.text = spannableString

    // Without LinkMovementMethod the ClickableSpan would never receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}

fun ChipGroup.setCheckedTabListener(checkedTabAttrChanged: InverseBindingListener) {
    // Any check change in the group notifies data binding, which then reads the new value through
    // getCheckedTab.
    setOnCheckedChangeListener { _, _ -> checkedTabAttrChanged.onChange() }
}

fun ChipGroup.setCheckedTab(tab: ChatConversationsTab?) {
    // A null tab or any other tab maps to -1, and passing -1 to check clears the selection.
    val checkedChipId = when (tab) {
        ChatConversationsTab.BUYING -> ChatIds.buying
        ChatConversationsTab.SELLING -> ChatIds.selling
        else -> -1
    }

    // Skipping an unchanged id avoids firing the checked-change listener, which would report a
    // change back through the inverse binding.
    if (checkedChipId != this.checkedChipId) {
        check(checkedChipId)
    }
}

fun ChipGroup.getCheckedTab(): ChatConversationsTab? {
    // Any other chip id, including -1 when nothing is checked, reads back as null.
    return when (checkedChipId) {
        ChatIds.buying -> ChatConversationsTab.BUYING
        ChatIds.selling -> ChatConversationsTab.SELLING
        else -> null
    }
}

fun setVisibilityAnimated(view: View, visibility: Int) {
    // While a fade runs, the tag holds its target visibility, so a repeated call for the same
    // target returns early even though the view is still visible mid-fade.
    val current = (view.getTag(ChatIds.anim_visibility) ?: view.visibility) as Int
    if (current == visibility) return
    val isOldVisible = current == View.VISIBLE
    val isVisible = visibility == View.VISIBLE
    // The view must be visible for the fade to show, also when fading out.
    view.setVisibility(View.VISIBLE)
    val oldAlpha = view.getTag(ChatIds.anim_visibility)
    // A running fade is reversed from its current alpha, so the change stays smooth; otherwise the
    // fade starts fully opaque or fully transparent. E.g. showing a GONE view animates alpha from
    // 0 to 1.
    val startValue: Float = if (oldAlpha != null) {
        view.alpha
    } else {
        if (isOldVisible) 1f else 0f
    }
    val endValue = if (isVisible) 1f else 0f
    val animator = ObjectAnimator.ofFloat(view, View.ALPHA, startValue, endValue)
    // Auto-cancel stops any other running alpha animator on this view, sending it down the cancel
    // path below.
    animator.setAutoCancel(true)
    animator.addListener(object : AnimatorListenerAdapter() {
        private var cancelled: Boolean = false
        override fun onAnimationEnd(animation: Animator) {
            view.setTag(ChatIds.anim_visibility, null)
            // onAnimationEnd runs after cancellation too, so the flag limits the final state to
            // completed fades. A completed fade-out resets alpha to 1, so the view is opaque when
            // it is next shown.
            if (!cancelled) {
                view.alpha = 1f
                view.setVisibility(visibility)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationStart(animation: Animator) {
            // Recording the target here is what the early return and the start-alpha choice read
            // on the next call.
            view.setTag(ChatIds.anim_visibility, visibility)
        }
    })

    animator.start()
}

fun ImageView.bindCircularImage(
    url: String?,
    defaultImageRes: Drawable?,
    padding: Float?
) {
    // An empty or null url shows defaultImageRes at once. Failed loads keep whatever image was
    // already set.
    if (!url.isNullOrEmpty()) {
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                val drawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply {
                    isCircular = true
                }
                setImageDrawable(drawable)
                padding?.let {
                    // toInt truncates, e.g. a padding of 4.7f gives 4 px on each side.
                    val paddingInt = it.toInt()
                    setPadding(paddingInt, paddingInt, paddingInt, paddingInt)
                }
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        }
        // Picasso keeps Targets weakly; the tag keeps this one reachable until the bitmap arrives.
        tag = target
        Picasso.get().load(url).into(target)
    } else {
        setImageDrawable(defaultImageRes)
    }
}

fun ImageView.setAnimatedDrawableRes(@DrawableRes resId: Int?) {
    // A null id clears the image. The animated vector is started before it is set, and a resource
    // that cannot be created also leaves the image empty.
    val drawable = resId?.let {
        AnimatedVectorDrawableCompat.create(
            context,
            it,
        )?.apply {
            start()
        }
    }
    setImageDrawable(drawable)
}

fun ImageView.setColorFilterRes(@ColorRes colorId: Int) {
    // SRC_IN paints the colour over every non-transparent pixel, keeping only the drawable's
    // alpha.
    setColorFilter(ContextCompat.getColor(this.context, colorId), PorterDuff.Mode.SRC_IN)
}

fun TextView.setErrorTitle(error: ConversationError?) {
    error?.let {
        // Status is checked first, so any 5xx wins over a network cause. A missing host is
        // recognised only as the cause of the cause, and a null error leaves the previous text.
        text = when {
            it.status in 500..599 -> resources.getText(ChatStrings.conversation_error_server_title)
            it.cause?.cause is UnknownHostException -> resources.getText(ChatStrings.conversation_error_no_network_title)
            else -> resources.getText(ChatStrings.error_default)

        }
    }
}

fun TextView.setErrorDescription(error: ConversationError?) {
    error?.let {
        // Uses the same three-way order as setErrorTitle, so title and description agree for one
        // error.
        text = when {
            it.status in 500..599 -> resources.getText(ChatStrings.conversation_error_server_description)
            it.cause?.cause is UnknownHostException -> resources.getText(ChatStrings.conversation_error_no_network_description)
            else -> resources.getText(ChatStrings.conversation_error_unknown_description)

        }
    }
}

fun ImageView.setErrorImage(error: ConversationError?) {
    error?.let {
        // Uses the same order again. E.g. status 503 with an UnknownHostException underneath still
        // shows the server image.
        val drawableRes = when {
            it.status in 500..599 -> ChatDrawables.shoutout_chat_error_empty_chat_connection
            it.cause?.cause is UnknownHostException -> ChatDrawables.shoutout_chat_connection
            else -> ChatDrawables.shoutout_error_empty_chat
        }
        setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
    }
}

/**
 * Acts only when the adapter is a ChatConversationsAdapter. decorateFinalItems runs on a non-null
 * list before submission, and a null list is submitted as it is.
 */
fun RecyclerView.submitChatItemsList(list: PagedList<ChatListItem>?) {
    (adapter as? ChatConversationsAdapter)?.apply {
        val finalList = list.apply {
            this?.let {
                it.decorateFinalItems()
            }
        }
        submitList(finalList)
    }
}

fun ImageView.setRandomPlaceholderBackground(random: Int) {
    // 0 selects the first placeholder; every other value, negatives included, selects the second.
    val drawable = when (random) {
        0 -> ContextCompat.getDrawable(context, ChatDrawables.shoutout_chat_placeholder_1)
        else -> ContextCompat.getDrawable(context, ChatDrawables.shoutout_chat_placeholder_2)
    }

    background = drawable
}

fun TextView.setTextResource(@StringRes resId: Int?) {
    if (resId != null) {
        val text = context.getString(resId)
        // Flag 0 is the legacy HTML mode, so markup inside the string resource is rendered rather
        // than shown as tags.
        setText(HtmlCompat.fromHtml(text, 0))
    } else {
        text = null
    }
}

/**
 * The title of a list header: the string resource given as its position, or no text for null.
 */
fun bindPosition(view: TextView, @StringRes resId: Int?) {
    view.setTextResource(resId)
}

/**
 * The Long is epoch seconds. It shows HH:mm for today, the yesterday string for the day before,
 * and dd.MM for earlier dates.
 */
fun TextView.setTextFromDate(dateString: Long) {
    val date = ChatDateFormatter.fromEpochSeconds(dateString)
    val dateTime = ChatDateFormatter.formatConversationDate(context, date)
    text = dateTime
}

fun setSrcResource(view: ImageView, @DrawableRes resId: Int?) {
    // A null id clears the image instead of keeping the previous one.
    resId?.let {
        view.setImageResource(it)
    } ?: kotlin.run {
        view.setImageDrawable(null)
    }
}

fun TextView.setTextStyleResource(@StyleRes styleRes: Int?) {
    styleRes?.let {
        // A null style leaves the appearance unchanged. API 23 and above take the one-argument
        // call.
        if (SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setTextAppearance(it)
        } else {
            @Suppress("DEPRECATION")
            setTextAppearance(context, it)
        }
    }
}

fun TextView.setStartDrawable(@DrawableRes resId: Int?) {
    val drawable = resId?.let { ContextCompat.getDrawable(context, it) }
    // Places the drawable on the left at its intrinsic size and clears the other three sides; a
    // null id clears all four.
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setTextAppearance(@StyleRes id: Int) {
    TextViewCompat.setTextAppearance(this, id)
}

fun addLayoutChangeListener(view: View, listener: View.OnLayoutChangeListener?) {
    view.addOnLayoutChangeListener(listener)
}

fun RecyclerView.scrollToTop(scroll: ObservableBoolean) {
    // The flag is reset to false at once, and the scroll happens 300 ms later, so each true value
    // causes exactly one scroll.
    if (scroll.get()) {
        postDelayed({ smoothScrollToPosition(0) }, 300L)
        scroll.set(false)
    }
}

fun RecyclerView.setAdapterState(state: NetworkState?) {
    // Loading more maps to LOADING and retry to ERROR; every other state, including null, counts
    // as LOADED.
    val newState = when (state) {
        is NetworkState.Ready.LoadingMore -> ChatConversationsAdapter.NetworkState.LOADING
        is NetworkState.Ready.Retry -> ChatConversationsAdapter.NetworkState.ERROR
        else -> ChatConversationsAdapter.NetworkState.LOADED
    }
    (adapter as? ChatConversationsAdapter)?.setNetworkState(newState)
}
