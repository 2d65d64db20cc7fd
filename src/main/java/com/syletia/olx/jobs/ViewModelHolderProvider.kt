package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider(private val fragment: Fragment) : Function0<m.a.a.a.a> {

    /**
     * Passes the fragment for both arguments, unlike the shared provider, which passes the hosting
     * activity.
     */
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(
        fragment,
        fragment
    )
}
