/*
 * Builds tracking URLs for retargeting events and sends each one as a request from a background
 * WorkManager job. The public track methods turn their arguments into an id suffix and optional
 * extra query parameters. sendEvent then assembles the URL from two resource strings and the saved
 * gaid, and enqueues a one-time TrackerWorker whose input data carries that URL. The worker runs
 * once a network connection exists, fires the request and closes the response without reading it.
 */
package pl.velvolin.tracker.rtb

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.sirmamobile.prodavalnik.R
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.PreferencesProvider

internal class RTBTracker(private val context: Context) {
  companion object

  private val hash: String = context.resources.getString(R.string.rtb_hash)
  private val prefix: String = context.resources.getString(R.string.rtb_prefix)
  private val adIdKey = "AAID"
  /**
   * Used as the URL host, so the prefix resource must form a valid hostname together with this
   * suffix.
   */
  private val baseUrl = prefix + "creativecdn.com"

  /**
   * Reads the saved gaid on every event, so a value stored later is picked up by later events; if
   * none is saved the default is used and the event is still sent.
   */
  private fun readGaid() = PreferencesProvider.PreferencesHelper.getString(context, "gaid", "")

  @Instrumented
  class TrackerWorker(context: Context,
                      workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val client: OkHttpClient = OkHttpClient.Builder().build()

    // No branch returns Result.retry(), so a failed send ends the work and is not scheduled again.
    override fun doWork(): Result {
      val url = inputData.getString("url")
      if (url != null) {
        val requestBuilder = Request.Builder().url(url)
        val request = if (requestBuilder is Request.Builder) {
          OkHttp3Instrumentation.build(requestBuilder)
        } else {
          requestBuilder.build()
        }

        Log.debug("RTBTracker", "Send event: " + url)

        // The response is only closed and its status code is not checked, so an HTTP error reply
        // still ends as success; only an IOException or IllegalStateException turns into failure.
        return try {
          if (client is OkHttpClient) {
            OkHttp3Instrumentation.newCall(client, request)
          } else {
            client.newCall(request)
          }.execute().close()

          Result.success()
        } catch (e: IOException) {
          Result.failure()
        } catch (e: IllegalStateException) {
          Result.failure()
        }
      }
      // Reached when the input data has no url entry.
      return Result.failure()
    }
  }

  private fun sendEvent(eventSuffix: String, extra: Map<String, String>? = null) {
    // Example: eventSuffix "home" gives id=pr_<hash>_home, while an empty suffix gives
    // id=pr_<hash> with no trailing underscore. The id is added as already encoded, unlike the
    // other parameters.
    val urlBuilder = HttpUrl.Builder()
        .scheme("https")
        .host(baseUrl)
        .addPathSegment("tags")
        .addQueryParameter("type", "none")
        .addQueryParameter("ckt", adIdKey)
        .addQueryParameter("ck", readGaid())
        .addEncodedQueryParameter("id", "pr_$hash${if (eventSuffix != "") "_$eventSuffix" else ""}")

    // Extra pairs are appended after the fixed parameters, in the map's iteration order.
    extra?.forEach { urlBuilder.addQueryParameter(it.key, it.value) }

    val url = urlBuilder.build()


    // The request only runs while a network connection is available, so when this method returns
    // the event is queued, not yet sent.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    val data = Data.Builder()
        .putString("url", url.toString())
        .build()
    val workRequest = OneTimeWorkRequest.Builder(TrackerWorker::class.java)
        .setConstraints(constraints)
        .setInputData(data)
        .build()
    WorkManager.getInstance(context).enqueue(workRequest)
  }

  /**
   * A null category still sends an event, because the template turns it into category2_null; the
   * same holds for the offer and order ids below.
   */
  fun trackCategory(category: String?) {
    sendEvent("category2_$category")
  }

  fun trackHome() {
    sendEvent("home")
  }

  fun trackPageview() {
    sendEvent("", mapOf("ncm" to "1"))
  }

  fun trackOffer(offerId: String?) {
    sendEvent("offer_$offerId")
  }

  fun trackOrderStatus(orderId: String?) {
    sendEvent("orderstatus_0_$orderId", mapOf("cd" to "default"))
  }

  fun trackListing(list: List<String>?) {
    // Keeps at most the first five ids. For example, [a, b] gives the suffix listing_a,b, and a
    // null or empty list gives plain listing.
    val list = (list?.take(5)?.joinToString(",") ?: "")
    sendEvent("listing${if (list != "") "_$list" else ""}")
  }
}
