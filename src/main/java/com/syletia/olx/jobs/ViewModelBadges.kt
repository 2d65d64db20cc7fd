package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function0
import pl.velvolin.sellerreputation.badges.ui.BadgesViewModel

internal class ViewModelBadges(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: Function0<*>?,
    private val vmOwner: Function0<*>?,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    /**
     * Resolves BadgesViewModel through the fragment. The declared return type is ViewModel, so
     * callers cast to reach its members.
     */
    override fun invoke(): ViewModel =
        org.koin.androidx.viewmodel.ext.android.b.a(
            fragment,
            qualifier,
            state,
            vmOwner,
            BadgesViewModel::class,
            parameters
        )
}
