/*
 * On each invoke, builds a ViewModelHolder through ViewModelHolder.createFromOwner, passing the
 * same activity as both of its arguments.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import androidx.activity.ComponentActivity
import app.viewmodel.ViewModelHolder

class ViewModelHolderProvider1(
        private val activity: ComponentActivity
) : Function0<ViewModelHolder> {
    override fun invoke(): ViewModelHolder {
        return ViewModelHolder.createFromOwner(activity, activity)
    }
}
