/*
 * A clickable frame layout that inflates a layout holding a text link and an image banner, and
 * shows at most one of them depending on the template type. The link's text, color, gravity and
 * the background can be set from plain strings, which are parsed here. Colors that cannot be
 * parsed are silently ignored. The banner image comes from a URL that Picasso loads
 * asynchronously.
 */
package com.solrarel.advertising.baxterandroid.data.providers.baxternativetemplate

import com.solrarel.advertising.baxterandroid.TemplateType
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solrarel.advertising.baxterandroid.R
import com.squareup.picasso.Picasso

/**
 * View class for baxter native template ad
 *
 */
class BaxterNativeTemplateView(context: Context,
                               attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val textLink: TextView
    private val bannerImage: ImageView

    /**
     * Assigning starts a Picasso load into the banner before the value is stored, so the image
     * appears later, after the download finishes.
     */
    var imageUrl: String? = null
        set(value) {
            Picasso.get().load(value).into(bannerImage)
            field = value
        }

    var labelText: CharSequence get() = textLink.text
        set(value) { textLink.text = value }

    init {
        val typedValue = TypedValue()
        // Resolves the theme's selectableItemBackground so that touches on the whole view get the
        // theme's pressed feedback as a foreground drawable.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        foreground = ContextCompat.getDrawable(context, typedValue.resourceId)
        inflate(context, R.layout.baxter_native_template_view, this)
        // These lookups must run after inflate, because both children exist only once the layout
        // has been added to this view.
        textLink = findViewById(R.id.adTextLink)
        bannerImage = findViewById(R.id.adImageBanner)
    }

    fun getGravity() = textLink.gravity
    fun getTextColor() = textLink.textColors.defaultColor

    /**
     * Color.parseColor throws IllegalArgumentException for strings such as "#12" or "blue-ish";
     * the exception is swallowed, so the background stays unchanged.
     */
    fun setBackgroundColor(value: String) =
        try {
            setBackgroundColor(Color.parseColor(value))
        } catch (e: IllegalArgumentException) { }

    fun setGravity(value: Int) { textLink.gravity = value }

    /**
     * Matching is exact and case-sensitive, so "Center" or an empty string falls back to
     * Gravity.LEFT, the same as "left".
     */
    fun setGravity(value: String) {
        setGravity(when (value) {
            "center" -> Gravity.CENTER
            "left" -> Gravity.LEFT
            "right" -> Gravity.RIGHT
            else -> Gravity.LEFT
        })
    }

    /**
     * Any type other than LINK or BANNER hides both children.
     */
    fun setTemplateType(templateType: TemplateType) {
        textLink.visibility = if (templateType == TemplateType.LINK) View.VISIBLE else View.GONE
        bannerImage.visibility = if (templateType == TemplateType.BANNER) View.VISIBLE else View.GONE
    }

    fun setTextColor(value: Int) { textLink.setTextColor(value) }

    fun setTextColor(value: String) =
        try {
            setTextColor(Color.parseColor(value))
        } catch (e: IllegalArgumentException) { }
}
