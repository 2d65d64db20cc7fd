/*
 * Zero-argument function that gets a RestApiClient from the Koin container reachable through the
 * given component, with the stored qualifier and parameters, on each call.
 */
package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.logic.connection.services.restapi.RestApiClient

class RestApiClientInject(
    private val `$this_inject`: ComponentCallbacks,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?
) : Lambda<RestApiClient>(0), () -> RestApiClient {

    override fun invoke(): RestApiClient {
        var qualifier = `$qualifier`
        var parameters = `$parameters`
        // A null qualifier and null parameters are passed through unchanged, which asks Koin for
        // the default RestApiClient definition.
        return `$this_inject`.getKoin().get(qualifier, parameters)
    }
}
