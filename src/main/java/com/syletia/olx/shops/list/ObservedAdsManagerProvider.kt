/*
 * Resolves ObservedAdsManager from Koin through the component callbacks on every invocation, using
 * the stored qualifier and parameters. No instance is kept here, so Koin's definition decides
 * whether calls share one.
 */
package com.syletia.olx.shops.list

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.helpers.managers.ObservedAdsManager

internal class ObservedAdsManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ObservedAdsManager {
    override fun invoke(): ObservedAdsManager {
        return callbacks.get<ObservedAdsManager>(qualifier, parameters)
    }
}
