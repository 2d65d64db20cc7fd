/*
 * Function object that sets a layout's bottom margin to the fragment's olx_grid_16 dimension in
 * pixels.
 */
package pl.velvolin.fragments.postad

import android.view.View
import android.view.ViewGroup
import com.sirmamobile.prodavalnik.R

internal class BottomMarginApplier(
    private val postDeliveryView: View,
    private val descriptionView: View,
    private val receiver: PostAdFragment
) : (ViewGroup.MarginLayoutParams) -> Unit {

    fun applyMargin(layoutParams: ViewGroup.MarginLayoutParams) {
        // getDimensionPixelOffset truncates the scaled value to a whole pixel count.
        layoutParams.bottomMargin = receiver.resources.getDimensionPixelOffset(R.dimen.olx_grid_16)
    }

    /**
     * Delegates to applyMargin, so the object can stand in for a MarginLayoutParams lambda.
     */
    override fun invoke(p1: ViewGroup.MarginLayoutParams) {
        applyMargin(p1)
    }
}
