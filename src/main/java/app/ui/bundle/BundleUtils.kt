/*
 * Looks up a key in the arguments bundle first, then in saved state, returning null when neither
 * holds it.
 */
package app.ui.bundle

import android.os.Bundle

fun <T> getExtra(arguments: Bundle?, saveInstanceState: Bundle?, key: String) : T? {
    return if (arguments != null && arguments.containsKey(key)) {
        arguments.get(key) as T
    } else if (saveInstanceState != null && saveInstanceState.containsKey(key)) {
        saveInstanceState.get(key) as T
    } else null
}
