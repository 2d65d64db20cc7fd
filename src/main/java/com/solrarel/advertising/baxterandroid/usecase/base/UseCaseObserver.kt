/*
 * Base observer for use-case streams: completion does nothing, and errors are routed to
 * onNetworkError for IOException and to onUnknownError otherwise, both no-ops until overridden.
 */
package com.solrarel.advertising.baxterandroid.usecase.base

import io.reactivex.observers.DisposableObserver
import java.io.IOException

abstract class UseCaseObserver<T> : DisposableObserver<T>() {

	override fun onComplete() {
		// Observer onComplete
		// Do nothing on complete
	}

	override fun onError(exception: Throwable) {
		if (exception is IOException) {
			onNetworkError(exception)
		} else {
			onUnknownError(exception)
		}
	}

	open fun onUnknownError(unknownException: Throwable) {}

	open fun onNetworkError(networkException: IOException) {}
}
