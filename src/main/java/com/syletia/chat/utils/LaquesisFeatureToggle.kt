package com.syletia.chat.utils

import com.syletia.laquesis.main.Laquesis
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [ChatFeatureFlag] implementation that prioritises a Laquesis-provided value over the
 * [fallback][FeatureFlag.isEnabled] hardcoded in [FeatureFlag].
 *
 * The resolution is intentionally lazy and one-shot:
 * - [isEnabled] is **not** evaluated at construction time.
 * - On the first call it checks [Laquesis.isReady]; if ready it caches the result and never
 *   consults Laquesis again.
 * - If Laquesis is not yet ready it returns the fallback *without* caching, so a later call
 *   can resolve again.
 * - Once resolved (cached value is available), that value is returned for the lifetime of
 *   this instance.
 */
internal class LaquesisFeatureToggle(
    private val flag: FeatureFlag,
) : ChatFeatureFlag {

    private val enabledCache = AtomicBoolean(false)
    private val resolved = AtomicBoolean(false)

    /**
     * Returns whether the feature is enabled, resolving the value from Laquesis on the first
     * call where Laquesis is ready. Returns the fallback when Laquesis is not yet available.
     */
    override fun isEnabled(): Boolean = if (resolved.get()) enabledCache.get() else resolveFlag()

    /**
     * Evaluates the flag from Laquesis when it is ready and caches the result.
     *
     * Returns [flag]'s fallback when Laquesis is not yet ready and nothing has been cached.
     */
    private fun resolveFlag(): Boolean {
        if (Laquesis.isReady()) {
            enabledCache.set(Laquesis.isFlagEnabled(flag.name))
            resolved.set(true)
        }
        return if (resolved.get()) enabledCache.get() else flag.isEnabled
    }
}
