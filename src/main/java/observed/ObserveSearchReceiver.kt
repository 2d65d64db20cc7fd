/*
 * Turns broadcasts from the observe-search service into listener calls, chosen by the intent's
 * "status" extra.
 */
package observed

import android.content.Context
import android.content.Intent
import pl.norravia.android.util.ReceiverHelper

/**
 * Receiver helper for observed search actions from ObserveSearchService.
 */
class ObserveSearchReceiver(private val mListener: ObserveSearchListener) : ReceiverHelper("pl.tablica.ObserveSearchService") {

	/**
	 * READY passes the id and the observed flag, which is false if missing; ERROR passes the error
	 * text, which may be null; any other status is ignored.
	 */
	override fun handleIntent(context: Context, intent: Intent) {
		if (intent.getStringExtra("status") == "pl.tablica.ObserveSearchService.READY") {
			val id = intent.getStringExtra("id")
			val observed = intent.getBooleanExtra("observed", false)
			mListener.onSearchReady(id, observed)
		} else if (intent.getStringExtra("status") == "pl.tablica.ObserveSearchService.ERROR") {
			val error = intent.getStringExtra("error")
			mListener.onSearchError(error)
		}
	}

	/**
	 * Listener for ObserveSearchReceiver.
	 */
	interface ObserveSearchListener {
		fun onSearchReady(id: String?, observed: Boolean)

		fun onSearchError(error: String?)
	}
}
