/*
 * Shows an ad parameter as one line of text in a single view. The text is rebuilt whenever the
 * label or value changes, so the setters may be called in either order.
 */
package pl.velvolin.fragments.advert

import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R

class AdParamItemView(private val root: View) : AdParamItem {
    
    private val valueView: TextView = root.findViewById(R.id.ad_param_value)
    private var label: String = ""
    private var value: String = ""
    
    private fun updateText() {
        // With an empty value only the label is shown; otherwise both go through the label
        // template string.
        valueView.text = if (value.isNotEmpty()) {
            valueView.context.getString(R.string.tag_label_template, label, value)
        } else {
            label
        }
    }
    
    override fun setLabel(labelText: String) {
        label = labelText
        updateText()
    }
    
    override fun setValue(valueText: String) {
        value = valueText
        updateText()
    }
    
    override fun getView(): View {
        return root
    }
}
