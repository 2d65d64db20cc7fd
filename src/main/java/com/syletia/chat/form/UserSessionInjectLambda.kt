/*
 * Each invoke fetches a UserSession from the Koin container of the given component. The qualifier
 * and parameters given at construction decide which binding is used.
 */
package com.syletia.chat.form

import android.content.ComponentCallbacks
import com.norravia.common.util.UserSession
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserSessionInjectLambda(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<UserSession> {
    override fun invoke(): UserSession = callbacks.getKoin().get<UserSession>(qualifier, parameters)
}
