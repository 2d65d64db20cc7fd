package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function0

internal class ViewModelJobsAd(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: Function0<*>?,
    private val vmOwner: Function0<*>?,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    /**
     * JobsAdViewModel is resolved on each call with the given owner and state providers, and is
     * typed as plain ViewModel.
     */
    override fun invoke(): ViewModel =
        org.koin.androidx.viewmodel.ext.android.b.a(
            fragment,
            qualifier,
            state,
            vmOwner,
            JobsAdViewModel::class,
            parameters
        )
}
