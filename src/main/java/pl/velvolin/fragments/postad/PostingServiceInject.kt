/*
 * Zero-argument function that fetches a PostingService from the given component's Koin container,
 * using the stored qualifier and parameters, every time it is invoked.
 */
package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import com.syletia.olx.posting.PostingService
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PostingServiceInject(
    private val `$this_inject`: ComponentCallbacks,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?
) : Lambda<PostingService>(0), () -> PostingService {

    override fun invoke(): PostingService {
        var qualifier = `$qualifier`
        var parameters = `$parameters`
        // The lookup is repeated on each invoke, so whether callers share an instance depends on
        // how PostingService is declared in Koin.
        return `$this_inject`.getKoin().get(qualifier, parameters)
    }
}
