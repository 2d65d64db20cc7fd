/*
 * Shows the summary of a sent delivery. startForResult puts the summary model and the post result
 * into the intent. onCreate inflates the summary layout, binds the model if the intent holds one,
 * and sets RESULT_OK right away, before the user does anything.
 */
package pl.velvolin.delivery.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norravia.common.ui.CollapsingToolbarActivity
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.delivery.adding.DeliveryPostResult
import pl.velvolin.delivery.fragment.DeliverySummaryViewHolder
import pl.velvolin.delivery.model.DeliverySummaryModel

/**
 * Shown once a new delivery was accepted: the summary of what was sent. Leaving the screen answers
 * RESULT_OK to the wizard, which then closes as well.
 */
class DoneDeliveryActivity : CollapsingToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.deliveries)
        // Inflated against the container so it gets its layout params, then added by hand.
        val content = layoutInflater.inflate(R.layout.fragment_delivery_summary, getContentContainer(), false)
        getContentContainer().addView(content)
        // Without the summary extra, the layout stays unbound but the screen still opens.
        intent.getParcelableExtra<DeliverySummaryModel>(EXTRA_SUMMARY)?.let {
            DeliverySummaryViewHolder(content).bind(it)
        }
        setResult(Activity.RESULT_OK)
    }

    companion object {
        private const val EXTRA_SUMMARY = "delivery_summary"
        private const val EXTRA_RESULT = "delivery_result"

        /**
         * The request code comes back to the fragment together with the result.
         */
        fun startForResult(fragment: Fragment, model: DeliverySummaryModel, result: DeliveryPostResult, requestCode: Int) {
            val intent = Intent(fragment.requireContext(), DoneDeliveryActivity::class.java)
                .putExtra(EXTRA_SUMMARY, model)
                .putExtra(EXTRA_RESULT, result)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
