/*
 * Each send call builds and executes a new AsyncTask. The gateway call runs in the background, and
 * the result comes back to the listener on the main thread.
 */
package pl.velvolin.logic.tasks

import android.os.AsyncTask
import android.os.Build
import com.sirmamobile.prodavalnik.BuildConfig
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.net.responses.ResponseStatus
import pl.velvolin.logic.connection.services.i2api.I2Gateway

/**
 * Sends the user's written feedback to the contact endpoint off the main thread; the listener hears
 * only of feedback the server accepted.
 */
class SendFeedbackTask(private val listener: Listener) {

    interface Listener {
        fun onFeedbackSent()
    }

    /**
     * The lookup happens on first use inside doInBackground, so it runs on the worker thread.
     */
    private val gateway: Lazy<I2Gateway> = KoinJavaComponent.inject(I2Gateway::class.java)

    @Suppress("DEPRECATION")
    fun send(rating: String?, email: String?, description: String, countryId: String) {
        object : AsyncTask<Void, Void, Boolean>() {
            override fun doInBackground(vararg params: Void?): Boolean = try {
                val response = gateway.value.sendAppRate(
                    email.orEmpty(),
                    description,
                    rating.orEmpty(),
                    "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}",
                    "${BuildConfig.VERSION_NAME} ($countryId)"
                )
                // Only a status that maps to Success counts as sent.
                ResponseStatus.fromName(response.status) == ResponseStatus.Success
            } catch (e: Exception) {
                // Any exception, including a failed lookup or a network error, becomes false, so
                // the listener hears nothing.
                false
            }

            override fun onPostExecute(result: Boolean) {
                if (result) listener.onFeedbackSent()
            }
        }.execute()
    }
}
