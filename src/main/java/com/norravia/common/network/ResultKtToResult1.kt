/*
 * Holds a lenient JSON configuration that tolerates unknown keys when decoding.
 */
package com.norravia.common.network

import kotlinx.serialization.json.Json

private val jsonConfig: Json = Json {
    isLenient = true
    ignoreUnknownKeys = true
}
