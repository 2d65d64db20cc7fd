/*
 * Holds an optional map of error strings, null when none was given.
 */
package pl.velvolin.services

import java.util.HashMap
import kotlinx.serialization.Serializable

@Serializable
class ObservedSearchError(
        var error: HashMap<String, String>? = null
)
