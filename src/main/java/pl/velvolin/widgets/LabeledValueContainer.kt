/*
 * Vertical LinearLayout that inflates a caption and value TextView pair from a layout and fills
 * both from XML attributes. Callers can replace either text later, by string resource id or by
 * plain string. Gravity set on the container is copied to both TextViews so they stay aligned with
 * it.
 */
package pl.velvolin.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R
import pl.norravia.resources.R as CeeR

class LabeledValueContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var captionText: TextView
    private lateinit var valueText: TextView
    /**
     * Last gravity passed to setGravity, applied to both TextViews once initView has bound them.
     */
    private var gravity: Int = 0

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        LayoutInflater.from(context)
            .inflate(R.layout.container_label_with_value, this, true)
        captionText = findViewById(R.id.text_caption)
        valueText = findViewById(R.id.text_value)

        captionText.gravity = gravity
        valueText.gravity = gravity

        // Index 0 of the styleable gives the caption and index 1 the value. getString returns null
        // when an attribute is absent, which leaves that TextView empty. recycle comes after both
        // reads because the array cannot be used once it is recycled.
        context.obtainStyledAttributes(attrs, CeeR.styleable.LabelValueContainer, 0, 0).apply {
            captionText.text = getString(0)
            valueText.text = getString(1)
            recycle()
        }
    }

    /**
     * The resource-id overloads go through TextView.setText(Int). The String? overloads assign the
     * text directly, and null clears it.
     */
    fun setCaption(@StringRes resourceId: Int) {
        captionText.setText(resourceId)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        this.gravity = gravity
        // The LinearLayout constructor calls this before initView binds the TextViews.
        if (::captionText.isInitialized) {
            captionText.gravity = gravity
            valueText.gravity = gravity
        }
    }

    fun setValueText(@StringRes resourceId: Int) {
        valueText.setText(resourceId)
    }

    fun setCaption(caption: String?) {
        captionText.text = caption
    }

    fun setValueText(value: String?) {
        valueText.text = value
    }
}
