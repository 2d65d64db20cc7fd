package ui.search.suggestions

import android.content.Context
import android.os.AsyncTask
import search.suggestions.listener.ResultListener

/**
 * Loads the suggestions for a phrase off the main thread and hands them to the result listener on
 * the main thread. A cancelled task delivers nothing.
 */
abstract class SearchTask<T>(context: Context) : AsyncTask<String, Void, List<T>>() {

    private val appContext: Context = context.applicationContext
    private var resultListener: ResultListener<T>? = null

    fun setResultListener(listener: ResultListener<T>) {
        resultListener = listener
    }

    /**
     * Runs on a background thread; the first string is the phrase typed.
     */
    protected abstract fun load(context: Context, vararg strings: String): List<T>

    override fun doInBackground(vararg params: String): List<T> = load(appContext, *params)

    override fun onPostExecute(result: List<T>) {
        resultListener?.onItemsLoaded(result)
    }
}
