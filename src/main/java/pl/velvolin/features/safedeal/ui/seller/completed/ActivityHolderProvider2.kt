/*
 * Same deferred ViewModelOwner factory as ActivityHolderProvider: each invoke builds a new owner
 * from the held activity.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import org.koin.androidx.viewmodel.ViewModelOwner

import androidx.activity.ComponentActivity

private class ActivityHolderProvider2(
    private val activity: ComponentActivity
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
