package pl.velvolin.sellerreputation.ratings

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.core.f.a

/**
 * Passes Tracker::class with the given qualifier and parameters on every invoke, and nothing is
 * cached.
 */
class Tracker2Injection(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a?,
    private val parameters: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        return org.koin.android.ext.android.a.a(thisInject).e().j().i(Tracker::class, qualifier, parameters)
    }
}
