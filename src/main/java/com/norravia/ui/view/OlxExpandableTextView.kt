/*
 * A LinearLayout that shows text clipped to maxLines, plus a label row with a chevron that expands
 * it to full height and back. After inflation it applies the XML text and installs a click
 * listener. A one-shot global-layout listener then checks the line count: text that fits switches
 * the view to simple mode, with no label, no click handling and selectable text. A click runs
 * either expandContent or collapse. Both go through animateExpansion, which animates the heights,
 * fades the label, rotates the icon and flips the expanded state at once. onAnimationFinished
 * clears the animating flag and notifies the listener.
 */
package com.norravia.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import app.design.core.R
import app.design.core.databinding.OlxExpandableTextviewBinding

class OlxExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = OlxExpandableTextviewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Taken from XML in init but only applied in onFinishInflate, after the binding's views are
     * ready.
     */
    private var initialText: String? = null
    private var expandable = true
    /**
     * Line limit while collapsed; it is also the threshold for simple mode.
     */
    private var maxLines = 3
    /**
     * Measured on the first expand and reused afterwards; 0 means not yet measured.
     */
    private var contentHeight = 0
    /**
     * Root height captured when an expand starts; collapse animates back to it.
     */
    private var collapsedHeight = 0
    private var expanded = false
    /**
     * True from animation start until onAnimationEnd. It stops an expand that begins mid-animation
     * from capturing an intermediate height as collapsedHeight.
     */
    private var animating = false
    private var fractionPassedHalf = false
    private var collapsedLabel: String
    private var expandedLabel: String
    private var expandedListener: OnExpandedListener? = null

    /**
     * Null is ignored, so the previous text stays shown.
     */
    var text: String? = null
        set(value) {
            if (value == null) return
            field = value
            binding.tvContent.text = value
        }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0).apply {
            initialText = getText(R.styleable.ExpandableTextView_text)?.toString()
            expandable = getBoolean(R.styleable.ExpandableTextView_expandable, true)
            maxLines = getInt(R.styleable.ExpandableTextView_maxLines, 3)
            TextViewCompat.setTextAppearance(
                binding.tvContent,
                getResourceId(
                    R.styleable.ExpandableTextView_textAppearance,
                    R.style.ExpandableTextContent
                )
            )
            binding.tvContent.setLineSpacing(getDimension(R.styleable.ExpandableTextView_lineSpacing, 0f), 1f)
            TextViewCompat.setTextAppearance(
                binding.textExpanderMsg,
                getResourceId(R.styleable.ExpandableTextView_labelTextAppearance, R.style.ExpandableTextLabel)
            )
            // Both labels fall back to string resources when the attributes are not given.
            collapsedLabel =
                getText(R.styleable.ExpandableTextView_collapsedLabel)?.toString()
                    ?: context.getString(R.string.collapsed_label)
            expandedLabel =
                getText(R.styleable.ExpandableTextView_expandedLabel)?.toString()
                    ?: context.getString(R.string.expanded_label)
        }
    }

    /**
     * Wraps the lambda in an adapter and replaces any earlier listener.
     */
    fun setOnExpandedListener(method: (View, Boolean) -> Unit) {
        expandedListener = OnExpandedListenerAdapter(method)
    }

    private val clickListener = object : OnClickListener {
        override fun onClick(view: View) {
            // expanded is flipped when an animation starts, so a tap during an expand animation
            // starts a collapse.
            when {
                expanded -> collapse()
                else -> expandContent(DEFAULT_ANIM_DURATION, AnimationType.EXPAND)
            }
        }
    }

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Until the text is set and laid out the listener stays registered and waits for a
            // later layout; the delayed removal below bounds this.
            if (binding.tvContent.lineCount < 1 || text == null)
                return
            // The limit is lifted around the line count check and then restored, so the collapsed
            // view shows at most maxLines lines.
            binding.tvContent.maxLines = Integer.MAX_VALUE
            // With maxLines 3, two lines of text give simple mode with the label hidden; five
            // lines keep the expander.
            setSimpleTextViewMode(binding.tvContent.lineCount <= maxLines)
            binding.tvContent.maxLines = maxLines
            // Removed after the first successful check, so the check runs once.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        text = initialText
        binding.textExpanderMsg.text = collapsedLabel
        binding.root.setOnClickListener(clickListener)
        binding.tvContent.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        /*
         To make sure layout listener is always removed at some point.
        */
        binding.tvContent.postDelayed({
            // Removal happens 700 ms after inflation (400 + 300). If the text was never laid out
            // by then, the simple-mode check never runs.
            if (viewTreeObserver.isAlive)
                viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }, DEFAULT_ANIM_DURATION + 300)
    }

    private fun collapse() {
        // With measured height 480 and collapsedHeight 200 the distance is 200, which applyHeight
        // gets negated. A zero distance starts no animation and leaves the state unchanged.
        val start = binding.root.measuredHeight
        val distance = start - collapsedHeight
        if (distance != 0) {
            animateExpansion(start, distance, AnimationType.COLLAPSE, DEFAULT_ANIM_DURATION)
        }
    }

    private fun expandContent(duration: Long, anim: AnimationType) {
        // Caches the text's first measured height for every later expand.
        if (contentHeight == 0) {
            contentHeight = binding.tvContent.measuredHeight
        }

        val layoutParams = binding.contentContainer.layoutParams
        layoutParams.height = contentHeight
        binding.contentContainer.layoutParams = layoutParams

        // Removes the clip so the measure below reports the full height.
        binding.tvContent.maxLines = Int.MAX_VALUE
        val start = binding.root.height
        // Mid-animation the root height is intermediate, so the earlier collapsed height is kept.
        if (!animating) {
            collapsedHeight = start
        }

        val widthSpec =
            MeasureSpec.makeMeasureSpec(binding.root.width, MeasureSpec.EXACTLY)
        val heightSpec = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.measure(widthSpec, heightSpec)
        // The new wrapped height minus the current one; for example, 200 growing to 480 gives 280.
        val distance = binding.root.measuredHeight - start
        if (distance != 0)
            animateExpansion(start, distance, anim, duration)
    }

    private fun animateExpansion(
        start: Int,
        distance: Int,
        anim: AnimationType,
        duration: Long
    ) {
        fractionPassedHalf = false

        fun updateTitleAlpha(interpolatedTime: Float) {
            // Alpha is |2t - 1|: 1 at t = 0, 0 at t = 0.5, and 1 again at t = 1. The label
            // therefore fades out and back in while setExpanded has already swapped its text.
            binding.textExpanderMsg.alpha =
                Math.abs(WAVE_PHASE_SHIFT * interpolatedTime - 1f)
            if (!fractionPassedHalf && interpolatedTime > .5) {
                fractionPassedHalf = true
            }
        }

        fun applyHeight(distance: Int, interpolatedTime: Float) {
            // The root interpolates from start by distance, and the container gets the same height
            // minus the label row. With start 200, distance 280 and t 0.5 the root is 340; a 48px
            // label row leaves the container 292.
            binding.root.layoutParams.height = (start + distance * interpolatedTime).toInt()
            binding.contentContainer.requestLayout()

            binding.contentContainer.layoutParams.height =
                (start - binding.textExpanderLayout.height + distance * interpolatedTime).toInt()
        }

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                when (anim) {
                    AnimationType.EXPAND -> {
                        // A non-expandable view drops into simple mode on its first expand frame,
                        // hiding the label and disabling clicks.
                        if (!expandable)
                            setSimpleTextViewMode(true)
                        applyHeight(distance, interpolatedTime)
                        updateTitleAlpha(interpolatedTime)
                    }
                    AnimationType.COLLAPSE -> {
                        // For collapse, distance is computed as start minus target, so it is
                        // negated here to shrink.
                        applyHeight(-distance, interpolatedTime)
                        updateTitleAlpha(interpolatedTime)
                    }
                }
            }

            // Tells the animation framework that the bounds change on every frame.
            override fun willChangeBounds(): Boolean = true
        }

        val expansionAnim = animation.apply {
            fillAfter = true
            this.duration = duration
            interpolator = LinearOutSlowInInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    onAnimationFinished(anim)
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }

        // Collapse rotates the chevron 180 to 0 degrees and expand 0 to 180, both around the
        // icon's centre.
        val animDegrees = if (anim == AnimationType.COLLAPSE) {
            ITEM_ROTATED_DEGREES to ITEM_NORMALIZED_DEGREES
        } else {
            ITEM_NORMALIZED_DEGREES to ITEM_ROTATED_DEGREES
        }

        val chevronAnim =
            RotateAnimation(
                animDegrees.first,
                animDegrees.second,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
                .apply {
                    fillAfter = true
                    this.duration = duration
                }

        animating = true
        startAnimation(expansionAnim)
        binding.icon.startAnimation(chevronAnim)
        // State and label text change when the animation starts, not when it ends.
        setExpanded(anim == AnimationType.EXPAND)
    }

    private fun onAnimationFinished(anim: AnimationType) {
        animating = false
        when (anim) {
            AnimationType.EXPAND -> {
                expandedListener?.onExpandedChanged(binding.contentContainer, true)
            }
            AnimationType.COLLAPSE -> {
                // The clip is restored only after collapsing finishes, so the text is not cut
                // short while the view shrinks. The listener receives the content container, not
                // this view.
                binding.tvContent.maxLines = maxLines
                expandedListener?.onExpandedChanged(binding.contentContainer, false)
            }
        }
    }

    enum class AnimationType {
        EXPAND, COLLAPSE
    }

    private fun setExpanded(value: Boolean) {
        expanded = value
        binding.textExpanderMsg.text = if (value) expandedLabel else collapsedLabel
    }

    private fun setSimpleTextViewMode(simpleMode: Boolean) {
        // Simple mode removes the label row and click and focus handling, and makes the text
        // selectable; false restores all of these.
        binding.root.isClickable = !simpleMode
        binding.root.isFocusable = !simpleMode
        binding.textExpanderLayout.visibility = if (!simpleMode) View.VISIBLE else View.GONE
        binding.tvContent.setTextIsSelectable(simpleMode)
    }

    interface OnExpandedListener {
        fun onExpandedChanged(view: View, expanded: Boolean)
    }

    private class OnExpandedListenerAdapter(private val method: (View, Boolean) -> Unit) :
        OnExpandedListener {
        override fun onExpandedChanged(
            view: View,
            expanded: Boolean
        ) {
            method.invoke(view, expanded)
        }
    }

    companion object {
        /**
         * Also used to time the delayed listener removal in onFinishInflate.
         */
        const val DEFAULT_ANIM_DURATION: Long = 400
        const val ITEM_ROTATED_DEGREES = 180f
        const val ITEM_NORMALIZED_DEGREES = 0f
        const val WAVE_PHASE_SHIFT = 2f
    }
}
