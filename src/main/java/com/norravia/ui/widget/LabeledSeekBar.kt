/*
 * Wraps a seek bar between two text labels that show its minimum and maximum, and shows a small
 * popup with the current value above the thumb while the user drags. Changes to max, min and
 * progress go through this layout, which passes them to the inner bar and refreshes the labels and
 * popup text. The inner bar's own listener slot holds PopupSeekListener, which shows, moves and
 * dismisses the popup and then passes each event on to the listener given through
 * setOnSeekBarChangeListener.
 */
package com.norravia.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.PopupWindowCompat
import androidx.core.widget.TextViewCompat
import app.res.AttrIds
import app.res.StyleIds
import app.res.StyleableIds
import java.text.NumberFormat

class LabeledSeekBar constructor(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {
    private val startLabel = TextView(context);
    private val endLabel = TextView(context);
    private val popupText = TextView(context);
    private val popup = PopupWindow(getContext());
    /**
     * Built with the same attribute set as the layout, so seek bar attributes written on this view
     * in XML also reach the inner bar.
     */
    private val seekBar: AppCompatSeekBar = AppCompatSeekBar(context, attrs);
    /**
     * Integer format for the current locale; both labels and the popup use it, so grouping
     * separators look the same in all three.
     */
    private val numberFormat = NumberFormat.getIntegerInstance();
    /**
     * Outside listener, kept apart from the inner bar, whose slot holds PopupSeekListener; it is
     * only called back from there, after the popup has been handled.
     */
    private var _onSeekBarChangeListener: OnSeekBarChangeListener? = null

    var max: Int
        get() = seekBar.max
        set(value) {
            seekBar.max = value;
            updateMaxLabel();
            updateEms();
        }

    var min: Int
        get() = seekBar.min
        set(value) {
            seekBar.min = value;
            updateMinLabel()
        }

    fun getOnSeekBarChangeListener(): OnSeekBarChangeListener? {
        return _onSeekBarChangeListener
    }
    fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        this._onSeekBarChangeListener = l
    }

    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value;
            // Has an effect only while the popup is showing, that is during a drag; otherwise the
            // popup text is set fresh in onStartTrackingTouch.
            updatePopupText();
        }

    private fun updateEms() {
        // Sizes the popup to as many ems as the formatted max has characters, e.g. max 1000
        // formatted as 1,000 gives 5 ems, so the popup keeps one width while the value changes.
        popupText.setEms(numberFormat.format(max).length)
    }

    private fun updatePopupText() {
        if (popup.isShowing) {
            popupText.text = numberFormat.format(progress)
        }
    }

    private fun updateMaxLabel() {
        endLabel.text = numberFormat.format(max)
    }

    // getMin() is missing on older platform versions; fall back to 0 there.
    private fun updateMinLabel() {
        try {
            startLabel.text = numberFormat.format(min)
        } catch (e: NoSuchMethodError) {
            startLabel.text = numberFormat.format(0)
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIds.LabeledSeekBar,
            AttrIds.labeledSeekBarStyle,
            StyleIds.labeledSeekBarDefault
        )

        // Both endpoint labels share one text appearance; the popup has its own.
        val endTextAppearance = typedArray.getResourceId(StyleableIds.LabeledSeekBar_labelTextAppearance, 0)
        TextViewCompat.setTextAppearance(startLabel, endTextAppearance)
        TextViewCompat.setTextAppearance(endLabel, endTextAppearance)
        TextViewCompat.setTextAppearance(popupText, typedArray.getResourceId(StyleableIds.LabeledSeekBar_popupTextAppearance, 0))

        // Read our padding for the popup, and control the enabledness.
        popupText.setPadding(0, 0, 0, typedArray.getDimensionPixelSize(StyleableIds.LabeledSeekBar_popupPadding, 0))
        // Goes through the overridden setEnabled, so the inner bar and both labels take on the
        // same state.
        isEnabled = typedArray.getBoolean(StyleableIds.LabeledSeekBar_enabled, true)
        typedArray.recycle();
        // Labels are filled only after the typed array is read and recycled; the inner bar already
        // got its range from attrs.
        updateMinLabel();
        updateMaxLabel();
        updateEms();
        updatePopupText();
        // Child order sets the row: min label, bar, max label. The bar gets zero width with weight
        // 1, so it takes whatever space the two labels leave.
        addView(startLabel);
        addView(
            seekBar,
            LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1f
            )
        );
        addView(endLabel);
        gravity = Gravity.CENTER_VERTICAL;
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled);
        seekBar.isEnabled = enabled;
        startLabel.isEnabled = enabled;
        endLabel.isEnabled = enabled;
    }

    init {
        popupText.gravity = Gravity.CENTER;
        popupText.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // No animation and no background, and the popup may overlap its anchor, which lets the
        // negative y offset from computePopupOffset lift it above the bar.
        popup.apply {
            contentView = popupText;
            animationStyle = 0;
            PopupWindowCompat.setOverlapAnchor(this, true);
            setBackgroundDrawable(null)
        };
        // Takes the inner bar's only listener slot; outside listeners are reached through
        // _onSeekBarChangeListener instead.
        seekBar.setOnSeekBarChangeListener(PopupSeekListener());
    };

    private inner class PopupSeekListener : OnSeekBarChangeListener {

        // Offset that centres the popup above the thumb.
        private fun computePopupOffset(): Pair<Int, Int> {
            // Measured without limits so measuredWidth and measuredHeight hold valid values before
            // the popup itself is laid out.
            popupText.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val thumb = seekBar.thumb;
            val thumbBounds = thumb.bounds;

            val parentMargin = seekBar.paddingLeft
            val thumbOffsetToCenter = seekBar.thumbOffset
            val thumbCenterOffset = thumbBounds.centerX()

            // Thumb centre plus left padding, less thumbOffset, less half the popup width. E.g.
            // padding 16, thumb centreX 100, thumbOffset 12, popup width 40: 16 + 100 - 12 - 20 =
            // 84.
            val xOffset =
                parentMargin + thumbCenterOffset - thumbOffsetToCenter - popupText.measuredWidth / 2
            // One popup height upward, so the popup's bottom meets the top of the bar.
            val yOffset = -popupText.measuredHeight

            return Pair(xOffset, yOffset)
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            updatePopupText();
            val (xOffset, yOffset) = computePopupOffset()
            popup.update(seekBar, xOffset, yOffset, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            _onSeekBarChangeListener?.onProgressChanged(seekBar, progress, fromUser);
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Text is set before measuring so the offset uses the width of the value about to be
            // shown.
            popupText.text = numberFormat.format(seekBar.progress)
            val (xOffset, yOffset) = computePopupOffset()
            popup.showAsDropDown(seekBar, xOffset, yOffset);
            _onSeekBarChangeListener?.onStartTrackingTouch(seekBar);
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            popup.dismiss()
            _onSeekBarChangeListener?.onStopTrackingTouch(seekBar);
        }
    }

}
