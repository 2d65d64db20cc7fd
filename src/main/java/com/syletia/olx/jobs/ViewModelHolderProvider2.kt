package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider2(private val fragment: Fragment) : Function0<m.a.a.a.a> {

    /**
     * Same as ViewModelHolderProvider: the fragment itself fills both arguments.
     */
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(
        fragment,
        fragment
    )
}
