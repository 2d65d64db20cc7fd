/*
 * Adapters that fill text views and image views from ad, location, salary and seller data when a
 * data-binding layout binds the named attributes. Each adapter returns early or leaves the view
 * untouched when its input is null, so the view keeps its previous content. The location adapters
 * build their strings from the label pair returned by JobsAdHelper.getLocationLabels.
 */
package com.syletia.olx.jobs.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import com.norravia.common.entity.AdLocation
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.ad.data.ViewCountModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdParam
import pl.velvolin.data.openapi.MapLocation
import pl.velvolin.extensions.salary
import pl.velvolin.extensions.getSalaryArranged
import pl.velvolin.extensions.getSalaryLabelSuffix
import pl.velvolin.helpers.DistanceUtils

@BindingAdapter("adParamText")
fun TextView.setAdParamText(adParamsList: List<AdParam>?, adParamKey: String) =
    adParamsList?.firstOrNull { adParamKey == it.key }?.let {
        text = it.label
    }

@BindingAdapter("distanceText")
fun TextView.setDistanceText(location: MapLocation?) {
    location?.let {
        val distance = DistanceUtils.formatDistance(context, it.lat, it.lon)
        // A null result from formatDistance leaves the current text in place.
        if (distance != null) {
            text = context.getString(R.string.simple_user_location_template, distance)
        }
    }
}

@BindingAdapter("otomotoSellerIsOnline")
fun TextView.setIsOnline(viewCountModel: ViewCountModel?) {
    viewCountModel?.apply {
        if (isOnline) {
            setTextColor(ContextCompat.getColor(context, R.color.olx_teal_primary))
            // An online seller gets a green circle drawn at the start of the text; the offline
            // branch clears all four compound drawables.
            setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.seller_indicator_circle_green), null, null, null)
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.olx_grey4))
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}

@BindingAdapter(value = ["setLocationTextChoosing", "setLocationTextEnabled"], requireAll = true)
fun TextView.setLocationTextChoosing(location: AdLocation?, setLocationText: Boolean) {
    location?.let {
        val labels = JobsAdHelper.getLocationLabels(it)
        // When enabled, shows the primary label without its trailing comma; otherwise shows only
        // the secondary label.
        text = if (setLocationText) labels.first.trimEnd(',') else labels.second
    }
    // Runs even when location is null, so a view whose text is already empty is hidden; nothing
    // here makes it visible again.
    if (text.isEmpty()) {
        this.visibility = View.GONE
    }
}

@BindingAdapter("setLocationTextFull")
fun TextView.setLocationTextFull(adLocation: AdLocation?) {
        if (adLocation == null) return
        val labels = JobsAdHelper.getLocationLabels(adLocation)
        // The pair is joined only when the labels differ: ("Warsaw,", "Mokotow") gives "Warsaw,
        // Mokotow", while ("Mazowieckie", "Mazowieckie") gives "Mazowieckie" and ("Warsaw", "")
        // gives "Warsaw".
        text =
           if (labels.second.isNotEmpty() && labels.first.trimEnd(',') != labels.second) "${labels.first} ${labels.second}" else labels.first.trimEnd(',')
}

@BindingAdapter("setTextSalary")
fun TextView.setTextSalary(ad: Ad?) {
    val salary = (ad ?: return).salary
    if (salary?.isNotEmpty() == true) {
        val suffix = ad.getSalaryLabelSuffix(context)
        val arranged = ad.getSalaryArranged(context)
        // The salary HTML is reduced to its displayed text, then joined to the suffix by a slash;
        // for example, "5000", "month" and an empty arranged value give "5000/month".
        text = "${HtmlCompat.fromHtml(salary, HtmlCompat.FROM_HTML_MODE_LEGACY)}/${if (arranged.isNotEmpty()) "$suffix $arranged" else suffix}"
    }
}

@BindingAdapter("userIcon", "isBusinessAd")
fun ImageView.setUserIcon(url: String?, isBusiness: Boolean) {
    if(!url.isNullOrEmpty())
        // A null or empty url skips loading and leaves the current image; once the loader delivers
        // a bitmap, it is wrapped in a rounded drawable.
        PhotoLoader.instance().load(url).into(this) { view, resource ->
            with(view.context) {
                RoundedBitmapDrawableFactory.create(resources, resource).apply {
                    // Business ads keep the bitmap's own shape, and all other ads are cropped to a
                    // circle.
                    isCircular = !isBusiness
                    view.setImageDrawable(this)
                }
            }
        }
}
