/*
 * Creates a new search task for each search, given the application context.
 */
package search.suggestions.controller

import android.content.Context
import ui.search.suggestions.SearchTask

interface TaskFactory<T> {

    fun createTask(applicationContext: Context): SearchTask<T>
}
