/*
 * Receives loaded results, errors, a loading flag and a finish signal, each result tagged as
 * initial or next page.
 */
package pl.velvolin.fragments.recycler.loader

interface LoadCallback<T> {

    fun onDataLoaded(result: T, isInitial: Boolean)

    fun onLoadError(exception: Exception, isInitial: Boolean)

    fun setLoading(loading: Boolean)

    fun onLoadFinished(isInitial: Boolean)
}
