package pl.velvolin.sellerreputation.ratings

import android.content.ComponentCallbacks
import org.koin.core.f.a

/**
 * Passes RatingController::class with the given qualifier and parameters on every invoke, without
 * caching.
 */
class RatingControllerInjection(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a?,
    private val parameters: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        return org.koin.android.ext.android.a.a(thisInject).e().j().i(RatingController::class, qualifier, parameters)
    }
}
