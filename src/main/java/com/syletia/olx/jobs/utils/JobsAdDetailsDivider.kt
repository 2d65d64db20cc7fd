/*
 * A plain view used as a divider line in ad details. Both constructors paint it with the same grey
 * color, and the height from olx_grid_1 is applied whenever margin layout parameters are set.
 */
package com.syletia.olx.jobs.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.sirmamobile.prodavalnik.R

class JobsAdDetailsDivider : View {

    constructor(context: Context) : super(context) {
        applyDividerBackground()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyDividerBackground()
    }

    private fun applyDividerBackground() {
        setBackgroundResource(R.color.olx_grey2_opaque)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        (params as? ViewGroup.MarginLayoutParams)?.height = resources.getDimensionPixelSize(R.dimen.olx_grid_1)
        super.setLayoutParams(params)
    }
}
