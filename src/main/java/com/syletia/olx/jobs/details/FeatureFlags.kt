/*
 * Exposes two Laquesis feature flags as boolean checks, each a direct lookup by its key.
 */
package com.syletia.olx.jobs.details

import com.syletia.laquesis.main.Laquesis

object FeatureFlags {
    fun isOlxEuFlagEnabled(): Boolean {
        return Laquesis.isFlagEnabled("OLXEU-35572")
    }

    fun isJobsFlagEnabled(): Boolean {
        return Laquesis.isFlagEnabled("JOBS-959")
    }
}
