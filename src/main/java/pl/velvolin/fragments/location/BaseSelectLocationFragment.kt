/*
 * Provides a shared list screen for picking a location, with subclasses supplying the response
 * type, the location type tag and how a response fills the list. A subclass loads its data, then
 * reports it through calledSuccessfully or errorOccurred, which switch the screen to content or
 * error on the main dispatcher and call onResponseReceived. onCreate builds the regions list and
 * its adapter, and createContentView binds them to the ListView. Item clicks pass the chosen
 * location, after transformLocation, to the host activity's listener.
 */
package pl.velvolin.fragments.location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.norravia.common.coroutines.DispatcherProvider
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pl.velvolin.adapters.LocationListAdapter
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.data.location.MyLocationListHeader
import pl.velvolin.fragments.TabbedBaseFragment
import pl.velvolin.interfaces.LocationSelectionListener

abstract class BaseSelectLocationFragment<T> : TabbedBaseFragment(), View.OnClickListener, AdapterView.OnItemClickListener {

    private val common: DispatcherProvider by inject()

    /**
     * Launched updates belong to this job, so cancelling it in onDestroy drops any screen change
     * still pending.
     */
    private val job = Job()
    private val scope = CoroutineScope(common.main + job)

    protected var listener: LocationSelectionListener? = null
        private set
    /**
     * Set from the KEY_IS_ADDING argument in onCreate, and false when that argument is absent.
     */
    protected var isAddingMode: Boolean = false

    /**
     * Restored from saved state in onCreate, or empty; the adapter is built over this list, so
     * subclasses refill it in place rather than reassign it, then call notifyDataSetChanged.
     */
    protected lateinit var regions: java.util.ArrayList<BaseLocation>
    protected lateinit var adapter: LocationListAdapter

    override fun setupTabsContent() {
    }

    override fun loadContent() {
    }

    /**
     * Hook for transforming a selected location before it is passed to the listener. Base implementation
     * returns input loc without change.
     *
     * @param loc - data towards which transformation will be applied.
     *
     * @return input data
     */
    protected open fun transformLocation(loc: BaseLocation): BaseLocation = loc

    protected abstract val locationType: String

    /**
     * Runs on the main dispatcher with a successful response; implementations refill regions and
     * refresh the adapter.
     */
    protected abstract fun onResponseReceived(taskResponse: T)

    protected fun calledSuccessfully(data: T) {
        // The work runs on the main dispatcher, as it updates the views. State is reset both before and after
        // onResponseReceived, so a subclass always starts from and leaves a reset state.
        scope.launch {
            withContext(common.main) {
                resetState()
                setHasError(false)
                showContent()
                onResponseReceived(data)
                resetState()
            }

        }

    }


    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_region_chooser, parent, false)
        setupList(inflater, v)
        return v
    }

    /**
     * Depends on onCreate having already built adapter, as the lateinit field would otherwise
     * throw.
     */
    protected open fun setupList(inflater: LayoutInflater, v: View) {
        val list: ListView = v.findViewById(R.id.list)
        list.apply {
            adapter = this@BaseSelectLocationFragment.adapter
            onItemClickListener = this@BaseSelectLocationFragment
        }
    }

    protected fun errorOccurred(e: Exception) {
        scope.launch {
            withContext(common.main) {
                resetState()
                setHasError(true)
                showError()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is null when the host activity does not implement LocationSelectionListener, and
        // selections are then silently dropped.
        this.listener = context as? LocationSelectionListener
    }

    override fun onClick(v: View) {
        if (v.id == android.R.id.home) {
            lifecycleActivity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        isAddingMode = args?.getBoolean(KEY_IS_ADDING) ?: false

        this.regions = savedInstanceState?.getParcelableArrayList("regions") ?: ArrayList()
        adapter = LocationListAdapter(requireContext(), 0, regions)
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * Only views tagged with a BaseLocation under R.id.view_data are reported; header rows and
     * untagged views are ignored.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val data = view.getTag(R.id.view_data)
        if (data is BaseLocation && data !is MyLocationListHeader) {
            listener?.onLocationSelected(transformLocation(data), locationType)
        }
    }

    /**
     * The list saved here is what onCreate restores after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("regions", regions)
    }

    companion object {
        const val KEY_IS_ADDING = "isAdding"
    }

}
