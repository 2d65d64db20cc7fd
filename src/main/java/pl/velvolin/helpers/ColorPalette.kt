/*
 * Picks a card background colour. In day mode it cycles through four light colours by index, and
 * in night mode it always returns one grey.
 */
package pl.velvolin.helpers

import android.content.Context
import androidx.core.content.ContextCompat
import com.norravia.ui.common.NightModeChecker
import com.sirmamobile.prodavalnik.R

object ColorPalette {

    private val colorResIds = intArrayOf(
            R.color.olx_blue_bg_light,
            R.color.olx_teal_bg_light,
            R.color.olx_yellow_bg_light,
            R.color.olx_red_bg_light
    )

    private val colorCount: Int = colorResIds.size

    @JvmStatic
    fun getBackgroundColor(context: Context, index: Int): Int {
        // Example: index 5 gives 5 % 4 = 1, the teal colour.
        return ContextCompat.getColor(context, if (!NightModeChecker.isNightMode(context)) colorResIds[index % colorCount] else R.color.olx_grey1_opaque)
    }

}
