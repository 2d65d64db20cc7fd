/*
 * Base AsyncTask that builds a BitmapDrawable for one data item and one target ImageView;
 * ImageWorker compares data to tell whether a new request repeats running work.
 */
package pl.norravia.android.images.gallery.base

import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.widget.ImageView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import java.lang.ref.WeakReference

@Instrumented
abstract class BitmapWorkerTask<T>(data: T, imageView: ImageView) : AsyncTask<Void, Void, BitmapDrawable>(), TraceFieldInterface {

    val data: T
    /**
     * Weak so a running task does not hold a discarded view.
     */
    val imageView: WeakReference<ImageView>

    init {
        this.data = data
        this.imageView = WeakReference(imageView)
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

}
