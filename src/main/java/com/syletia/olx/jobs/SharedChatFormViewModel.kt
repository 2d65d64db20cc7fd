package com.syletia.olx.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.syletia.chat.form.ChatFormViewModel
import kotlin.jvm.functions.Function0

internal class SharedChatFormViewModel(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: Function0<*>?,
    private val vmOwner: Function0<*>?,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    /**
     * Returns plain ViewModel, so callers must cast to reach ChatFormViewModel members. Null
     * state, vmOwner and parameters are forwarded as-is.
     */
    override fun invoke(): ViewModel =
        org.koin.androidx.viewmodel.ext.android.b.a(
            fragment,
            qualifier,
            state,
            vmOwner,
            ChatFormViewModel::class,
            parameters
        )
}
