/*
 * Shows a drop-down popup, anchored to a view, where the user picks how listings are displayed:
 * list, gallery or grid. All the work happens in the constructor. It inflates the layout, marks
 * the current type, wires each option, fixes the width from the measured content and shows the
 * popup at once. A click calls onViewTypeSelected, tracks a ListingViewChangeEvent with the
 * option's button label and dismisses the popup. The callback is read only at click time, so
 * assigning it right after construction still takes effect.
 */
package pl.velvolin.app.adslist.helper

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.sirmamobile.prodavalnik.R
import pl.velvolin.enums.ListItemType
import pl.velvolin.tracker2.search.event.ListingViewChangeEvent

class ViewTypePopup(context: Context, anchorView: View, selectedType: ListItemType) {

    private val popupWindow: PopupWindow
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * When unset, a click still tracks and dismisses but reports no choice.
     */
    var onViewTypeSelected: ((Context, ListItemType) -> Unit)? = null

    private val listOption: TextView
    private val galleryOption: TextView
    private val gridOption: TextView

    init {
        val contentView = inflater.inflate(R.layout.olx_viewtype_popup_layout, null, false)

        popupWindow = PopupWindow(context)
        popupWindow.contentView = contentView
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = contentView
        // Outside touches plus focus let a tap outside the popup or the back key close it.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        listOption = contentView.findViewById(R.id.view_type_list)
        galleryOption = contentView.findViewById(R.id.view_type_gallery)
        gridOption = contentView.findViewById(R.id.view_type_grid)

        // Compact and Job share the list option, so either one ticks it.
        val selectedView = when (selectedType) {
            ListItemType.Compact, ListItemType.Job -> listOption
            ListItemType.Gallery -> galleryOption
            ListItemType.Grid -> gridOption
        }

        // Mark the current view type with a tick and bold text
        selectedView?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.olx_ic_tick_thick_aqua, 0)
            it.setTypeface(it.typeface, Typeface.BOLD)
        }

        // A single tracker instance is shared by all three click handlers.
        val listingViewChangeTracker = ListingViewChangeEvent()

        listOption.setOnClickListener {
            onViewTypeSelected?.invoke(context, ListItemType.Compact)
            listingViewChangeTracker
                .withTouchPointButton(POPUP_BUTTON_LIST)
                .track(context)
            popupWindow.dismiss()
        }

        galleryOption.setOnClickListener {
            onViewTypeSelected?.invoke(context, ListItemType.Gallery)
            listingViewChangeTracker
                .withTouchPointButton(POPUP_BUTTON_GALLERY)
                .track(context)
            popupWindow.dismiss()
        }

        gridOption.setOnClickListener {
            onViewTypeSelected?.invoke(context, ListItemType.Grid)
            listingViewChangeTracker
                .withTouchPointButton(POPUP_BUTTON_GRID)
                .track(context)
            popupWindow.dismiss()
        }

        val paddingRight = context.resources.getDimensionPixelOffset(R.dimen.olx_16_xsmall)

        // Measured without constraints so the width follows the content's natural size. For
        // example, a 200 px measure plus 32 px padding gives a 232 px popup, which replaces
        // WRAP_CONTENT.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val contentViewWidth = popupWindow.contentView.measuredWidth + paddingRight
        popupWindow.width = contentViewWidth

        // Opens below the anchor, aligned to its end edge, with no offset.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, 0, Gravity.TOP or Gravity.END)
    }

    companion object {
        /**
         * These labels are sent as the touch-point button, and the grid option reports "mosaic".
         */
        private const val POPUP_BUTTON_LIST = "list"
        private const val POPUP_BUTTON_GALLERY = "gallery"
        private const val POPUP_BUTTON_GRID = "mosaic"
    }

}
