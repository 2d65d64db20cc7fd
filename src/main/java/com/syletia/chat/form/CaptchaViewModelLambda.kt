/*
 * Each invoke resolves a CaptchaViewModel from the Koin root scope, passing the stored qualifier,
 * optional state supplier, owner supplier and parameters. The owner supplier picks the
 * ViewModelStore that holds the instance, so ViewModelHolderLambda scopes it to the fragment and
 * SharedViewModelHolderLambda shares it across the activity.
 */
package com.syletia.chat.form

import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norravia.common.captcha.CaptchaViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CaptchaViewModelLambda(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: Function0<Bundle>?, private val owner: Function0<ViewModelOwner>, private val parameters: ParametersDefinition?) : Function0<CaptchaViewModel> {
    /**
     * The opt-in is needed because scopeRegistry is marked KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CaptchaViewModel = fragment.getKoin().scopeRegistry.rootScope.getViewModel(
        qualifier = qualifier, state = state, owner = owner, clazz = CaptchaViewModel::class, parameters = parameters
    )
}
