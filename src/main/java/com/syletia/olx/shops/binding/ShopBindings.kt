/*
 * Data-binding adapters that map layout attributes onto views. They hand about-section data to the
 * recycler's adapter, set a start drawable, load or clear an image from a URL, pick the
 * layout-toggle icon for a list item type, and rebuild a grid of phone-number rows.
 */
package com.syletia.olx.shops.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.util.PhotoLoader
import com.syletia.olx.shops.about.AboutSectionAdapter
import com.syletia.olx.shops.models.about.AboutSection
import com.sirmamobile.prodavalnik.R
import pl.velvolin.enums.ListItemType

/**
 * Passes the detail items to the about section adapter of the recycler view
 */
@BindingAdapter("detail_items")
internal fun RecyclerView.bindDetailsItems(list: List<AboutSection>?) {
    list?.let {
        // A null list is ignored. If the recycler's adapter is not an AboutSectionAdapter, the as?
        // cast yields null and the data is dropped.
        val adapter = this.adapter as? AboutSectionAdapter
        adapter?.bindData(it)
    }
}

@BindingAdapter("app:drawable_start")
internal fun TextView.bindDrawableStart(@DrawableRes drawableRes: Int) {
    // Zeros for top, end and bottom leave no drawable on those sides, so any drawables already
    // there are removed.
    this.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

@BindingAdapter("app:url")
internal fun ImageView.bindImage(url: String?) {
    // A null or empty URL clears the image so the view does not keep showing a previous photo.
    if (!url.isNullOrEmpty()) {
        PhotoLoader.getInstance().load(url).loadInto(this)
    } else {
        this.setImageDrawable(null)
    }
}

@BindingAdapter("app:view_type")
internal fun ImageView.bindViewType(viewType: ListItemType) {
    // Job hides the icon. Gallery and Grid get their own icons, and every other type falls back to
    // the list icon. The view is then made visible again in case an earlier Job bind hid it.
    if (viewType == ListItemType.Job) {
        this.visibility = View.GONE
    } else {
        this.setImageResource(
            when (viewType) {
                ListItemType.Gallery -> R.drawable.olx_ic_stack_thick
                ListItemType.Grid -> R.drawable.olx_ic_grid_thick
                else -> R.drawable.olx_ic_list_view_thick
            }
        )
        this.visibility = View.VISIBLE
    }
}

@BindingAdapter("phone_numbers")
internal fun bindPhoneNumbers(layout: GridLayout, data: List<String>) {
    val layoutInflater = LayoutInflater.from(layout.context)
    // Old rows are removed first so that repeated binds do not stack duplicates. Each number gets
    // its own row, inflated without attaching and then added.
    layout.removeAllViews()
    data.forEach {
        val phoneLayout = layoutInflater.inflate(R.layout.shops_about_phone, layout, false)
        phoneLayout.findViewById<TextView>(pl.norravia.resources.R.id.number).text = it
        layout.addView(phoneLayout)
    }
}
