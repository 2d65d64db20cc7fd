package pl.velvolin.settings.history.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.settings.history.HistoryTextAdapter

/**
 * The ids of the ads viewed last, newest first, as the history storage keeps them.
 */
class LastViewedAdsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.recycler_view, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(inflater.context)
        // A copy, so the rows stay as they were when the screen opened.
        list.adapter = HistoryTextAdapter(ArrayList(HistoryStorage.getViewedAds(inflater.context)))
        return list
    }

    companion object {
        fun newInstance(): LastViewedAdsFragment = LastViewedAdsFragment()
    }
}
