package com.norravia.common.onboarding.overlay

/**
 * Remembers which onboarding overlays the user has already seen.
 */
interface OverlayPreferences
