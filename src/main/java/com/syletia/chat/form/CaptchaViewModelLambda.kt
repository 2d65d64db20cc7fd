package com.syletia.chat.form

import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norravia.common.captcha.CaptchaViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CaptchaViewModelLambda(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: Function0<Bundle>?, private val owner: Function0<ViewModelOwner>, private val parameters: ParametersDefinition?) : Function0<CaptchaViewModel> {
    /**
     * Same lookup as SharedViewModelLambda, but for CaptchaViewModel. The owner lambda decides
     * whether it is fragment-held or activity-held.
     */
    override fun invoke(): CaptchaViewModel = fragment.getViewModel(qualifier, state, owner, CaptchaViewModel::class, parameters)
}
