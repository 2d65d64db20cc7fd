package pl.velvolin.sellerreputation.ratings

import android.content.ComponentCallbacks
import com.norravia.common.util.UserSession
import org.koin.core.f.a

/**
 * Passes UserSession::class with the given qualifier and parameters on every invoke, and nothing
 * is cached.
 */
class UserSessionInjection(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a?,
    private val parameters: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        return org.koin.android.ext.android.a.a(thisInject).e().j().i(UserSession::class, qualifier, parameters)
    }
}
