package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function0
import pl.velvolin.app.ad.AdPhoneViewModel

internal class ViewModelAdPhone(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: Function0<*>?,
    private val vmOwner: Function0<*>?,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    /**
     * AdPhoneViewModel comes back typed as ViewModel, so cast before use. Null inputs are
     * forwarded unchanged to the resolver.
     */
    override fun invoke(): ViewModel =
        org.koin.androidx.viewmodel.ext.android.b.a(
            fragment,
            qualifier,
            state,
            vmOwner,
            AdPhoneViewModel::class,
            parameters
        )
}
