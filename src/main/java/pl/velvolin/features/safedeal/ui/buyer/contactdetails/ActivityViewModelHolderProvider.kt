/*
 * Gives Koin a view-model owner built from the activity, which serves as both its store owner and
 * its saved-state owner.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ActivityViewModelHolderProvider(private val activity: ComponentActivity) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
