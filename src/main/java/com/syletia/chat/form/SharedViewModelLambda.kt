package com.syletia.chat.form

import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedViewModelLambda(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: Function0<Bundle>?, private val owner: Function0<ViewModelOwner>, private val parameters: ParametersDefinition?) : Function0<ChatFormViewModel> {
    /**
     * Qualifier, state and parameters are passed through unchanged, nulls included. The owner
     * lambda chooses where the view model is held.
     */
    override fun invoke(): ChatFormViewModel = fragment.getViewModel(qualifier, state, owner, ChatFormViewModel::class, parameters)
}
