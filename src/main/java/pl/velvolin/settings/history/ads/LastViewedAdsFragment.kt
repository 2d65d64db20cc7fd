package pl.velvolin.settings.history.ads

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.ListFragment
import pl.velvolin.helpers.storage.HistoryStorage

/**
 * Lists the ids of the last viewed ads kept in the history storage, newest first.
 */
class LastViewedAdsFragment : ListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewedAds = ArrayList(HistoryStorage.getViewedAds(requireContext()))
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, viewedAds)
    }

    companion object {
        fun newInstance() = LastViewedAdsFragment()
    }
}
