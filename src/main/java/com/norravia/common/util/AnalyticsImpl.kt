/*
 * A TrackingSink implementation that declares no members of its own.
 */
package com.norravia.common.util

class AnalyticsImpl : TrackingSink {
}
