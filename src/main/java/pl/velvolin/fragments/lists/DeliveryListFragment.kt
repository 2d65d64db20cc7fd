/*
 * Shows a paged recycler list of the user's deliveries, with buttons to create a new delivery and
 * row actions to track one or contact about it. Loading goes through a LoadController built in
 * onCreate, which answers through the LoadCallback methods. onDataLoaded unpacks MyDeliveries into
 * items, next-page URL and total for the base list class, and loadPage forwards next-page URLs to
 * the controller. The new-delivery screen opens for a result with request code 2315, and a
 * RESULT_OK for that code rebuilds the adapter and reloads from scratch.
 */
package pl.velvolin.fragments.lists

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R

import app.recycler.adapter.loadable.LoadableListAdapter

import pl.norravia.android.util.ViewUtils
import pl.velvolin.activities.DeliveryDetailsActivity
import pl.velvolin.adapters.recycler.DeliveryAdapter
import pl.velvolin.adapters.recycler.DeliveryListAdapter
import pl.velvolin.data.delivery.Delivery
import pl.velvolin.data.delivery.MyDeliveries
import pl.velvolin.delivery.activity.NewDeliveryCreatorActivity
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.dialogs.disposition.DeliveryDispositionDialog
import pl.velvolin.fragments.recycler.BaseRecyclerListFragment
import pl.velvolin.fragments.recycler.loader.LoadCallback
import pl.velvolin.fragments.recycler.loader.LoadController
import pl.velvolin.fragments.recycler.loader.MyDeliveriesRecyclerFragment

class DeliveryListFragment : BaseRecyclerListFragment<Delivery>(),
    TabStateProvider, LoadCallback<MyDeliveries> {

    /**
     * Must be set by onCreate before loadInitialData, loadPage or onDestroy use it; reading it
     * unset throws UninitializedPropertyAccessException.
     */
    private lateinit var mConnection: LoadController

    private fun createConnection(
        context: Context,
        loadCallback: LoadCallback<MyDeliveries>
    ): LoadController {
        // The fragment is passed as host, and the callback is passed separately; onCreate passes
        // the fragment for both.
        return MyDeliveriesRecyclerFragment(context, this, loadCallback)
    }

    /**
     * 2315 must match the request code checked in onActivityResult, or results from the creator
     * are ignored.
     */
    private val newDeliveryClickListener = View.OnClickListener { NewDeliveryCreatorActivity.launchForResult(this@DeliveryListFragment, 2315) }

    private val deliveryActionListener =
        object : DeliveryAdapter.DeliveryActionListener {
            // Opens the details screen only while the fragment has a context.
            override fun onTrackClick(delivery: Delivery) {
                val context = context
                if (context != null) {
                    DeliveryDetailsActivity.start(context, delivery)
                }
            }

            override fun onContactClick(delivery: Delivery) {
                showDispositionDialog(delivery)
            }
        }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the caller decides where the view goes; mainList is taken from
        // this layout and later gets a new adapter in reloadDeliveries.
        val view =
            LayoutInflater.from(lifecycleActivity).inflate(R.layout.fragment_delivery_list_recycler, parent, false)
        mainList = view.findViewById(R.id.recycler)
        val buttonBar: View = view.findViewById(R.id.button_bar)
        // 0 is View.VISIBLE and 8 is View.GONE, so the bar takes no space when the flag is off.
        buttonBar.setVisibility(if (Laquesis.isFlagEnabled("DO-1435")) 0 else 8)
        view.findViewById<Button>(R.id.new_delivery_btn).setOnClickListener(newDeliveryClickListener)
        context?.let {
            // 2dp of side padding is converted to whole pixels for the current display.
            val sidePadding = ViewUtils.dpToPx(2f, it).toInt()
            view.setPadding(sidePadding, 0, sidePadding, 0)
        }
        return view
    }

    override fun createEmptyView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_delivery_list_empty, parent, false)
        // The empty view has its own new-delivery button, so a first delivery can be created while
        // the list is empty.
        view.findViewById<Button>(R.id.new_delivery_btn).setOnClickListener(newDeliveryClickListener)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val context = context
        if (context != null) {
            this.mConnection = this.createConnection(context, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the controller when the fragment is destroyed so it stops delivering results to
        // it.
        this.mConnection.stopLoading()
    }

    override fun loadInitialData() {
        this.mConnection.startLoading()
    }

    override fun onDataLoaded(data: MyDeliveries, isInitial: Boolean) {
        onDataLoaded(data.getDeliveries(), data.getNextPageUrl(), data.getTotal(), isInitial)
    }

    override fun onLoadError(error: Exception, isInitial: Boolean) {
        // The exception is dropped; only whether it was the initial load reaches the base class.
        onDataLoadError(isInitial)
    }

    override fun createAdapter(context: Context, items: List<Delivery>): LoadableListAdapter<Delivery> {
        // The vertical LinearLayoutManager and the row adapter, which gets the track and contact
        // listener, are wrapped together in a DeliveryListAdapter.
        return DeliveryListAdapter(
            context,
            LinearLayoutManager(lifecycleActivity).also { it.setOrientation(RecyclerView.VERTICAL) },
            DeliveryAdapter(context, items, deliveryActionListener)
        )
    }

    override fun onLoadFinished(initial: Boolean) {
    }

    override fun setLoading(initial: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK for this request reloads; a cancelled creator leaves the list as it is.
        if (2315 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                context?.let {
                    reloadDeliveries(it)
                }
            }
        }
    }

    private fun reloadDeliveries(context: Context) {
        // The state is reset first. Then items is emptied and a fresh adapter is built over
        // it, and refresh(true) runs as an initial load with the empty view hidden.
        resetState()
        items.clear()
        adapter = createAdapter(context, items)
        // The retry listener belongs to an adapter instance, so each new adapter needs it set
        // again.
        adapter.setRetryListener(this)
        mainList.setAdapter(adapter)
        setupLayoutManager()
        setEmptyViewVisible(false)
        refresh(true)
    }

    /**
     * Returns this fragment's own LoaderManager as its tab state.
     */
    override fun getTabState(): LoaderManager = LoaderManager.getInstance(this)

    override fun loadPage(nextPageUrl: String?) {
        // A null next-page URL means there are no more pages, so nothing is requested.
        nextPageUrl?.let { this.mConnection.loadNextPage(it) }
    }

    companion object {
        fun newInstance(): DeliveryListFragment {
            val listFragment = DeliveryListFragment()
            // Gives the fragment an empty arguments Bundle, so getArguments is not null.
            listFragment.setArguments(Bundle())
            return listFragment
        }
    }

    private fun showDispositionDialog(delivery: Delivery) {
        // Shown with the child fragment manager, so the dialog's lifetime follows this fragment.
        DeliveryDispositionDialog.newInstance(delivery)
            .show(childFragmentManager, "tag_disposition_dialog")
    }
}
