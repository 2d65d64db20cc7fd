package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider4(private val fragment: Fragment) : Function0<m.a.a.a.a> {

    /**
     * The fragment fills both arguments. Only the shared provider uses the hosting activity.
     */
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(
        fragment,
        fragment
    )
}
