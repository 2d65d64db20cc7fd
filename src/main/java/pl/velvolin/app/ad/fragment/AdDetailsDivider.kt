/*
 * A divider view for ad details, painted with a fixed grey from either constructor.
 */
package pl.velvolin.app.ad.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.sirmamobile.prodavalnik.R

class AdDetailsDivider : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        initBackground()
    }

    private fun initBackground() {
        setBackgroundResource(R.color.olx_grey2_opaque)
    }

    /**
     * Margin-capable params get their height forced to a fixed dimension, overriding the layout's
     * value; other param types pass through unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        (params as? ViewGroup.MarginLayoutParams)?.apply {
            height = resources.getDimensionPixelSize(R.dimen.olx_grid_8)
        }

        super.setLayoutParams(params)
    }
}
