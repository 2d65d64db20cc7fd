/*
 * An OverlayPreferences implementation with no members or state.
 */
package com.norravia.common.onboarding.overlay

class OverlayPreferencesImpl : OverlayPreferences
