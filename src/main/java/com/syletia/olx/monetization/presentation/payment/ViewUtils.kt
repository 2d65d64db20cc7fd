/*
 * Small view helpers used by the row holders: inflating a layout into a parent without attaching
 * it, a discount test based on a non-null discountPrice, and setting a view's activated state.
 */
package com.syletia.olx.monetization.presentation.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.syletia.olx.monetization.domain.model.Vases.VasOption

private fun inflateView(parent: ViewGroup, @LayoutRes layoutId: Int): View =
    LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

/**
 * The inflated view is not attached, so the caller must add it, as BundleViewHolder does for its
 * feature rows.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int): View =
    inflateView(this, layoutId)

private fun hasStrikePrice(option: VasOption): Boolean =
    option.discountPrice != null

fun isDiscounted(option: VasOption): Boolean =
    hasStrikePrice(option)

private fun setViewActivated(view: View, activated: Boolean) {
    view.isActivated = activated
}

fun View.applyActivated(activated: Boolean) =
    setViewActivated(this, activated)
