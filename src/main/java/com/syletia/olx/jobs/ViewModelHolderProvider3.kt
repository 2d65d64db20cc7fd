package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider3(private val fragment: Fragment) : Function0<m.a.a.a.a> {

    /**
     * The fragment fills both arguments, as in the other non-shared holder providers.
     */
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(
        fragment,
        fragment
    )
}
