/*
 * Looks up PhotoSizes in Koin through the component callbacks each time it is called. It passes
 * the stored qualifier and parameter definition and caches nothing itself.
 */
package com.syletia.olx.shops.list

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.PhotoSizes

internal class PhotoSizesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PhotoSizes {
    override fun invoke(): PhotoSizes {
        return callbacks.get<PhotoSizes>(qualifier, parameters)
    }
}
