package pl.velvolin.features.safedeal.ui.transaction.list

import org.koin.androidx.viewmodel.ViewModelOwner

import androidx.fragment.app.Fragment

/**
 * Passes the same fragment as both arguments of ViewModelOwner.from.
 */
internal class ViewModelHolderLambda(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override fun invoke() = ViewModelOwner.from(fragment, fragment)
}
