/*
 * Defers obtaining UserSession from Koin until invoke; the stored qualifier and parameters are
 * reused unchanged on every call, and a missing definition surfaces then as a Koin exception.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.functions.Function0
import pl.velvolin.helpers.managers.UserSession

internal class InjectUserSession(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<UserSession?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): UserSession? =
        component.getKoin().get(UserSession::class, qualifier, parameters)
}
