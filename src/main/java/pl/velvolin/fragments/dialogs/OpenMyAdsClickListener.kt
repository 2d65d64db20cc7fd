/*
 * Stateless shared click listener that opens the active ads list with the clicked view's context.
 */
package pl.velvolin.fragments.dialogs

import android.view.View
import pl.norravia.data.myads.model.MyAdListType
import pl.velvolin.routing.Routing

internal object OpenMyAdsClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        Routing.openMyAdsListOfType(view.context, MyAdListType.Active)
    }
}
