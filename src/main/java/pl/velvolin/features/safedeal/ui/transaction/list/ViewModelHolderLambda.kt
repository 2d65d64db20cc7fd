package pl.velvolin.features.safedeal.ui.transaction.list

import androidx.fragment.app.Fragment

/**
 * Passes the same fragment as both arguments of b.
 */
internal class ViewModelHolderLambda(private val thisViewModel: Fragment) :
    Function0<m.a.a.a.a> {
    override fun invoke() = m.a.a.a.a.b(thisViewModel, thisViewModel)
}
