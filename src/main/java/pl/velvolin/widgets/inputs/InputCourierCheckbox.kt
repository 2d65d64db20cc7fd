/*
 * Checkbox input with its own row layout, where tapping anywhere on the row toggles the box. The
 * label shows the field title, and validation always passes.
 */
package pl.velvolin.widgets.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R

class InputCourierCheckbox(context: Context, attrs: AttributeSet? = null) : InputCheckbox(context, attrs) {


    override fun inflateContents(){
        // Inflating with a null root ignores the layout's own root layout params; setContents
        // attaches the row.
        parent = LayoutInflater.from(context).inflate(
                R.layout.widget_input_courier_checkbox,
                null
        )
        labelText = parent.findViewById(R.id.label)
        checkBox = parent.findViewById(R.id.checkbox)

        // performClick runs the checkbox's normal click handling, so its listeners fire as if the
        // box itself were tapped.
        parent.setOnClickListener { checkBox.performClick() }
        setContents(parent)
    }

    private lateinit var parent: View
    private lateinit var labelText: TextView

    /**
     * The inherited icon behaviour is replaced by only writing fieldTitle into the label.
     */
    override fun showIcon(){
        labelText.text = fieldTitle
    }

    override fun setTextToCheckbox(text: String?) {
        labelText.text = text
    }

    override fun validate(userCalled: Boolean): Boolean { return true }
}
