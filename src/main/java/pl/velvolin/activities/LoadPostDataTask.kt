package pl.velvolin.activities

import android.content.Context
import android.os.AsyncTask
import pl.velvolin.logic.Categories

/**
 * Loads the category tree the posting form chooses from, off the main thread, while the form or
 * the login screen opens. A failure only leaves the tree to be loaded later.
 */
class LoadPostDataTask(context: Context) : AsyncTask<Void, Void, Unit>() {

    private val appContext: Context = context.applicationContext

    @Deprecated("AsyncTask API")
    override fun doInBackground(vararg params: Void?) {
        try {
            Categories.load(appContext)
        } catch (ignored: Exception) {
            // loaded again on the next use of the categories
        }
    }
}
