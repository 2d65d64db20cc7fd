/*
 * Shows a dropdown of distance choices under an anchor view as soon as it is constructed, and
 * reports the tapped choice to a listener. The init block inflates a container layout and adds one
 * row per allowed value of the distance parameter. It then sizes the window from the measured
 * content and shows it.
 */
package pl.velvolin.app.adslist.helper

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.applyVisibility
import pl.norravia.android.util.hide
import pl.velvolin.data.fields.openapi.ValueApiParameterField

class DistancePopup(
    private val context: Context,
    anchorView: View,
    distanceParameter: ValueApiParameterField
) {
    private val inflater: LayoutInflater
    private val popup: PopupWindow
    private val container: LinearLayout
    /**
     * Read on each tap, so a listener set through setListener while the popup is already showing
     * still receives the choice; null means a tap only closes the popup.
     */
    private var listener: ValueSelectListener? = null

    init {
        inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.olx_popup_container, null, false)
        popup = PopupWindow(context).apply {
            contentView = view
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            contentView = view
            isOutsideTouchable = true
            isFocusable = true
        }
        container = view.findViewById(R.id.container)
        populateOptions(distanceParameter)

        val resources = context.resources
        val padding = resources.getDimensionPixelOffset(R.dimen.olx_16_xsmall)
        // Measuring with unspecified specs gives the rows' natural width, and that plus the
        // padding replaces WRAP_CONTENT as a fixed width.
        popup.contentView.measure(0, 0)
        val width = popup.contentView.measuredWidth + padding
        popup.width = width
        PopupWindowCompat.showAsDropDown(popup, anchorView, 0, 0, Gravity.TOP or Gravity.RIGHT)
    }

    /**
     * A tap passes the option's raw value, possibly null, to the listener and then dismisses the
     * popup; a selected row gets an end tick and bold text.
     */
    private fun addOption(value: String?, label: String?, selected: Boolean) {
        val itemView = TextView(context, null, 0, R.style.Widget_Olx_PopupItem)
        itemView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        itemView.text = label
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onValueSelected(value)
                popup.dismiss()
            }
        })
        if (selected) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.olx_ic_tick_thick_aqua,
                0
            )
            itemView.setTypeface(itemView.typeface, Typeface.BOLD)
        }
        container.addView(itemView)
    }

    /**
     * Selection is an exact string match, so an empty field value marks only an option whose value
     * is "0", and if nothing matches no row is marked. With no allowed values the container is
     * hidden and the popup shows empty.
     */
    private fun populateOptions(field: ValueApiParameterField) {
        container.removeAllViews()
        val allowedValues = field.allowedValues
        if (allowedValues.isNotEmpty()) {
            // No distance set means the "0" option is selected
            val currentValue = field.value
            val selectedValue = if (currentValue.isNullOrEmpty()) {
                "0"
            } else {
                currentValue
            }
            container.applyVisibility()
            for (option in allowedValues) {
                addOption(option.value, option.label, selectedValue == option.value)
            }
        } else {
            container.hide()
        }
    }

    fun setListener(listener: ValueSelectListener?) {
        this.listener = listener
    }

    interface ValueSelectListener {

        fun onValueSelected(value: String?)
    }
}
