/*
 * Fades a toolbar from transparent to the theme's primary color as a NotifyingScrollView scrolls
 * past a gallery. The constructor reads the theme and sizes once and registers a scroll listener.
 * On each scroll event that listener turns scrollY into a 0..1 fraction, or 1 when forceOpaque is
 * set, and passes it to applyAlpha. applyAlpha sets the background alpha and tints the navigation
 * icon, menu items and text to match.
 */
package pl.velvolin.fragments.myaccount

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.Menu
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.norravia.ui.common.NightModeChecker
import com.sirmamobile.prodavalnik.R
import androidx.core.view.children
import pl.norravia.android.views.NotifyingScrollView

class ToolbarFader(private val scrollView: NotifyingScrollView, private val toolbar: Toolbar, context: Context) {

    private val darkTheme: Boolean
    private val primaryColor: Int
    /**
     * Gallery height minus toolbar height, read once in init. Scrolling this many pixels makes the
     * toolbar fully opaque.
     */
    private val scrollRange: Int
    /**
     * Only the scroll listener reads this, so setting it changes nothing until the next scroll
     * event.
     */
    var forceOpaque: Boolean = false

    /**
     * Reports the scroll fraction whether or not forceOpaque is set.
     */
    val scrollFraction: Float
        get() = clampedFraction(scrollRange, scrollView.scrollY)

    init {
        val galleryHeight = context.resources.getDimensionPixelSize(R.dimen.ad_details_gallery_item_height)
        this.darkTheme = NightModeChecker.isNightMode(context)
        val typedValue = TypedValue()
        toolbar.context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        this.primaryColor = typedValue.data
        this.scrollRange = galleryHeight - toolbar.height

        scrollView.setOnScrollChangedListener(object : NotifyingScrollView.OnScrollChangedListener {
            override fun onScrollChanged(who: ScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val alpha = if (forceOpaque) 1f else clampedFraction(scrollRange, scrollY)
                applyAlpha(alpha)
            }
        })
    }

    /**
     * For example, with range 400, scroll 100 gives 0.25, scroll -20 gives 0 and scroll 600 gives
     * 1.
     */
    private fun clampedFraction(range: Int, scroll: Int): Float {
        return Math.min(Math.max(scroll, 0), range).toFloat() / range
    }

    private fun tintColor(fraction: Float): Int {
        val hsv = floatArrayOf(0f, 0f, 0f)
        // In the light theme, brightness falls from 1 at fraction=0 to 0 at fraction=1. The dark theme keeps it
        // at 1.
        val brightness = 1 - if (darkTheme) 0f else fraction
        hsv[2] = brightness
        // Hue and saturation stay 0, so the tint is always a gray. Fraction 0.25 in the light
        // theme gives brightness 0.75.
        return android.graphics.Color.HSVToColor(hsv)
    }

    /**
     * fraction runs from 0 (transparent) to 1 (opaque). The background alpha and the tint of the
     * navigation icon, menu items and text change together.
     */
    fun applyAlpha(fraction: Float) {
        toolbar.setBackgroundAlpha(primaryColor, fraction)

        val buttonColor = tintColor(fraction)
        // SRC_IN keeps the icon's shape and replaces its colors with the tint.
        toolbar.navigationIcon?.setColorFilter(PorterDuffColorFilter(buttonColor, PorterDuff.Mode.SRC_IN))
        tintMenu(toolbar.menu, fraction)

        // text children of the toolbar, such as the title, get the same tint
        toolbar.children.filterIsInstance<TextView>().forEach { it.setTextColor(buttonColor) }
    }

    fun tintMenu(menu: Menu, fraction: Float) {
        val buttonColor = tintColor(fraction)
        menu.children.forEach {
            it.icon?.setColorFilter(PorterDuffColorFilter(buttonColor, PorterDuff.Mode.SRC_IN))
            (it.actionView as? ImageView)?.setColorFilter(PorterDuffColorFilter(buttonColor, PorterDuff.Mode.SRC_IN))
        }
    }
}
