package com.syletia.chat.form

import androidx.fragment.app.Fragment

class ViewModelHolderLambda(private val fragment: Fragment) : Function0<m.a.a.a.a> {
    /**
     * Unlike SharedViewModelHolderLambda, this passes the fragment itself as both arguments.
     */
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(fragment, fragment)
}
