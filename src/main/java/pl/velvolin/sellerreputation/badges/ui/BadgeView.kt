/*
 * Shows one badge: setContent puts the icon into the image and tints the view's own background
 * with the badge colour, so the background drawable set on the view takes that colour.
 */
package pl.velvolin.sellerreputation.badges.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * The badge's icon on a round background in the badge colour.
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Both arguments are resource ids. The colour is resolved against the view's context, so the
     * resource variant for the current configuration applies, and the new tint replaces any
     * earlier one.
     */
    fun setContent(@DrawableRes icon: Int, @ColorRes color: Int) {
        setImageResource(icon)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }
}
