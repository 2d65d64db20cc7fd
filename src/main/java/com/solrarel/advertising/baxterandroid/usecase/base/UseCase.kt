package com.solrarel.advertising.baxterandroid.usecase.base

import com.solrarel.advertising.baxterandroid.di.InfrastructureProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

/**
 * Interactor layer class that creates the interaction with data layer, receives the data and handed to the observer
 * (presentation layer observer)
 */

@Suppress("unused")
abstract class UseCase<T, in Params> {
	private val disposables: CompositeDisposable = CompositeDisposable()

	/**
	 * Subclasses build the stream here; execute subscribes it on InfrastructureProvider.scheduler
	 * and delivers every result on the Android main thread.
	 */
	protected abstract fun createObservable(params: Params): Observable<T>


	protected fun addDisposable(disposable: Disposable) {
		disposables.add(disposable)
	}

	/**
	 * Disposes every running subscription; the use case can still be executed afterwards.
	 */
	fun dispose() {
		disposables.clear()
	}

	/**
	 * Executes the current use case.
	 *
	 * @param useCaseObserver The observer which will be notified of the result of this use case.
	 * @param params          The params used to execute this Use case.
	 */
	fun execute(useCaseObserver: UseCaseObserver<T>, params: Params) {
		createObservable(params)
				.subscribeOn(InfrastructureProvider.scheduler)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(useCaseObserver)

		// The same observer that receives results is passed to addDisposable, only after the
		// stream has been subscribed.
		addDisposable(useCaseObserver)
	}
}
