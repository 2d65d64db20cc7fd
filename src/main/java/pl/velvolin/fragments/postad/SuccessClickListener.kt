/*
 * One shared click handler that opens the home screen from the clicked view's context.
 */
package pl.velvolin.fragments.postad

import android.view.View
import pl.velvolin.routing.Routing

internal object SuccessClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Routing.openHome(v.context)
    }
}
