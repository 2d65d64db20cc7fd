package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class SharedViewModelHolderProvider(private val fragment: Fragment) : Function0<m.a.a.a.a> {

    /**
     * Uses the hosting activity for both arguments. requireActivity throws if the fragment is not
     * attached.
     */
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(
        fragment.requireActivity(),
        fragment.requireActivity()
    )
}
