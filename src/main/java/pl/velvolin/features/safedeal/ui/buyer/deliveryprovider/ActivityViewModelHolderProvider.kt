/*
 * Produces a Koin ViewModelOwner that uses the given activity both as the view model store owner
 * and as the saved-state registry owner.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import org.koin.androidx.viewmodel.ViewModelOwner

import androidx.activity.ComponentActivity

class ActivityViewModelHolderProvider(
    private val activity: ComponentActivity
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            activity,
            activity
        )
    }
}
