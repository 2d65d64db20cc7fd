/*
 * Click handler that opens the funds explanation screen using the clicked view's context.
 */
package pl.velvolin.settings.wallet

import android.view.View
import pl.velvolin.routing.Routing

internal object InfoClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        Routing.openFundsExplanation(v.context)
    }
}
