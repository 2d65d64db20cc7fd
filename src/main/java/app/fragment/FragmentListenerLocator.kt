/*
 * Looks up a listener for a fragment by testing whether its target fragment, parent fragment or
 * hosting activity is an instance of the requested type. Every candidate goes through the same
 * nullable cast, so an absent or non-matching host yields null rather than throwing.
 */
package app.fragment

import androidx.fragment.app.Fragment

object FragmentListenerLocator {
    @JvmStatic
    fun <T> findListener(fragment: Fragment, listenerType: Class<T>): T? {
        val activity = fragment.activity
        return activity.castListener(listenerType)
    }

    @JvmStatic
    fun <T> findListenerInHierarchy(fragment: Fragment, listenerType: Class<T>): T? {
        val target = fragment.findInTarget(listenerType)
        val parent = fragment.findInParent(listenerType)
        val activity = findListener(fragment, listenerType)
        // Target takes precedence over parent, and parent over activity; all three are looked up
        // before the choice is made.
        return (target ?: parent ?: activity)
    }

    private fun <T> Any?.castListener(type: Class<T>): T? {
        if (type.isInstance(this) && this is Any) {
            @Suppress("UNCHECKED_CAST")
            return this as T
        }
        return null
    }

    private fun <T> Fragment.findInParent(listenerType: Class<T>): T? {
        return parentFragment.castListener(listenerType)
    }

    private fun <T> Fragment.findInTarget(listenerType: Class<T>): T? {
        return targetFragment.castListener(listenerType)
    }
}
