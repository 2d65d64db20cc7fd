/*
 * Uses the fragment itself as store and state-registry owner, so view models live only as long as
 * the fragment.
 */
package com.syletia.chat.form

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

class ViewModelHolderLambda(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
