/*
 * Wraps the activity as a Koin ViewModelOwner built on each invoke, using the same activity for
 * both owner arguments.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import org.koin.androidx.viewmodel.ViewModelOwner

import androidx.activity.ComponentActivity

private class ActivityHolderProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
