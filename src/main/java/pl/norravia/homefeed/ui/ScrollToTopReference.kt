/*
 * A mutable property reference bound to a HomeFeedFragment, whose read returns the fragment's
 * controller. A receiver of any other type fails the cast.
 */
package pl.norravia.homefeed.ui

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ScrollToTopReference(
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : MutablePropertyReference0Impl(boundReceiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return (receiver as HomeFeedFragment).controller
    }
}
