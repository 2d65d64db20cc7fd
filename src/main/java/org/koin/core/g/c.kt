/*
 * Holds a thread-safe map from string keys to instances of any type.
 */
package org.koin.core.g

import java.util.concurrent.ConcurrentHashMap
import org.koin.core.Koin

class c(_koin: Koin) {

    private val instances = ConcurrentHashMap<String, Any>()
}
