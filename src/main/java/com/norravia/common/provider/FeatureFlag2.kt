/*
 * Contract for a single switch whose state is queried through isEnabled.
 */
package com.norravia.common.provider

interface FeatureFlag2 {
    fun isEnabled(): Boolean
}
