package com.syletia.chat.attachments

import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AttachFilesViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    /**
     * Resolves AttachFilesViewModel through Koin with the supplied owner and optional state; the
     * result is typed only as ViewModel, so using its members needs a cast.
     */
    override fun invoke(): ViewModel {
        return activity.getViewModel(
            qualifier = qualifier,
            state = state,
            owner = owner,
            clazz = AttachFilesViewModel::class,
            parameters = parameters
        )
    }
}
