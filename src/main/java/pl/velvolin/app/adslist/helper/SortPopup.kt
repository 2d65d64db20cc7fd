/*
 * Shows a dropdown of sort options under an anchor view as soon as it is constructed. The init
 * block adds one row per allowed sort value and marks the row matching the parameter's current
 * value with a tick and bold text. It sizes the window to the measured content plus padding and
 * shows it aligned to the anchor's end. A tap reports the value to the listener, sends a tracking
 * event, then dismisses the popup.
 */
package pl.velvolin.app.adslist.helper

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.tracker2.filter.SortChangeValid

class SortPopup(context: Context, anchorView: View, sortParam: ValueApiParameterField) {
    private val inflater: LayoutInflater
    private val popup: PopupWindow
    /**
     * Read at tap time, so it can be assigned after construction while the popup is already
     * showing; null means a tap only tracks and closes.
     */
    var listener: ((String) -> Unit)? = null

    init {
        inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.olx_popup_container, null, false)
        popup = PopupWindow(context)
        popup.contentView = view
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        popup.width = WindowManager.LayoutParams.WRAP_CONTENT
        popup.contentView = view
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        val container = view.findViewById<ViewGroup>(R.id.container)
        for (multiServiceFilter: ValueModel in sortParam.allowedValues) {
            val itemView = TextView(context, null, 0, R.style.Widget_Olx_PopupItem)
            itemView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            itemView.text = multiServiceFilter.label
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A null option value reaches the listener as an empty string, while the
                    // tracking event gets it unchanged.
                    listener?.invoke(multiServiceFilter.value ?: "")
                    SortChangeValid().withFilterValue(sortParam.key, multiServiceFilter.value).track(context)
                    popup.dismiss()
                }
            })
            if (multiServiceFilter.value == sortParam.value) {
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
        val resources = context.resources
        val padding = resources.getDimensionPixelOffset(R.dimen.olx_16_xsmall)
        // Measuring with unspecified specs yields the natural width of all rows, and the result
        // replaces WRAP_CONTENT with a fixed width.
        popup.contentView.measure(0, 0)
        popup.width = popup.contentView.measuredWidth + padding
        PopupWindowCompat.showAsDropDown(popup, anchorView, 0, 0, Gravity.TOP or Gravity.END)
    }
}
