package com.syletia.chat.utils

/**
 * Sealed hierarchy of the feature flags consumed by the chat library. Each entry carries the
 * [name] used to look up the flag in Laquesis and an [isEnabled] fallback value used
 * while Laquesis is not yet ready.
 */
internal sealed class FeatureFlag(
    val name: String,
    isEnabled: Boolean
) {
    val isEnabled: Boolean = isEnabled

    internal object ChatFeatureFlag : FeatureFlag("OEU2U-491", false)
}
