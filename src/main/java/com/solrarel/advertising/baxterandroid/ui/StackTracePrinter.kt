/*
 * Rx error consumer that prints each throwable's stack trace, shared through one companion
 * instance.
 */
package com.solrarel.advertising.baxterandroid.ui

import io.reactivex.functions.Consumer

internal class StackTracePrinter<T> : Consumer<Throwable> {
	companion object {
		val instance = StackTracePrinter<Any>()
	}

	override fun accept(t: Throwable) = t.printStackTrace()
}
