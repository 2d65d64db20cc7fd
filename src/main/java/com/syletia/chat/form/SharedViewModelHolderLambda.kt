/*
 * Uses the hosting activity as both store and state-registry owner, sharing view models across its
 * fragments. requireActivity throws if the fragment is detached.
 */
package com.syletia.chat.form

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

class SharedViewModelHolderLambda(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
}
