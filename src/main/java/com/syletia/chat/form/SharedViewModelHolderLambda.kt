package com.syletia.chat.form

import androidx.fragment.app.Fragment

class SharedViewModelHolderLambda(private val fragment: Fragment) : Function0<m.a.a.a.a> {
    /**
     * Passes the host activity as both arguments. requireActivity throws if the fragment is
     * detached.
     */
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(fragment.requireActivity(), fragment.requireActivity())
}
