package com.norravia.common.util

/**
 * The tracker under the name most callers use; the interface itself is [Tracker2].
 */
typealias Tracker = Tracker2
