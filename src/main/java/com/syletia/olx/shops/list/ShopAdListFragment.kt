/*
 * Shows a shop's ads in a paged list. onCreateView inflates and configures the binding, attaches
 * the fragment-held adapter and routes submitted searches to ShopAdListViewModel. onViewCreated
 * feeds each paged list to the adapter, rebinds every row when the view type changes and handles
 * view actions. Those actions open an ad, show the sort popup or toggle an ad's observed status
 * through ObservedAdsManager. Dependencies are looked up lazily through providers, and the
 * companion exposes them to code in the same module.
 */
package com.syletia.olx.shops.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import pl.norravia.cee.databinding.ShopAdListBinding
import pl.velvolin.app.adslist.helper.SortPopup
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.routing.Routing

/**
 * The shop's listing page: its ads in the chosen view type, with search, category and sorting
 * taken by ShopAdListViewModel.
 */
class ShopAdListFragment : Fragment() {

    /**
     * Row callbacks of the shop's ads, named as the row binder calls them: onAdFavorite for a tap
     * on the card opens the ad, onAdClick for the heart toggles its observed status.
     */
    internal class ItemActions(
        private val viewModel: ShopAdListViewModel,
        private val observedAdsManager: ObservedAdsManager
    ) : AdActionListener {
        override fun onAdFavorite(ad: Ad) = viewModel.openAd(ad)

        override fun onAdClick(ad: Ad) = viewModel.toggleObservedStatus(ad)

        /**
         * Read on each row bind. After a toggle, notifyDataSetChanged makes every row ask again.
         */
        override fun isAdObserved(ad: Ad): Boolean = observedAdsManager.isObserved(ad.id)
    }

    /**
     * Throws if the fragment was not created through newInstance.
     */
    private val ownerId: String
        get() = arguments?.getString(OWNER_ID) ?: throw IllegalStateException("Owner id is missing!!")

    /**
     * Lazy, with the ownerId parameter read only when the provider creates the model.
     */
    private val viewModel: ShopAdListViewModel by lazy(
        ShopAdListViewModelProvider(this, null, null, ViewModelHolderProvider(this)) { parametersOf(ownerId) }
    )
    /**
     * Each of these three lookups uses no qualifier and no parameters, and runs only on first
     * access.
     */
    private val observedAdsManager: ObservedAdsManager by lazy(ObservedAdsManagerProvider(this, null, null))
    private val photoSizes: PhotoSizes by lazy(PhotoSizesProvider(this, null, null))
    private val appPreferences: AppPreferences by lazy(AppPreferencesProvider(this, null, null))
    /**
     * The adapter belongs to the fragment instance, not to the view, so the same adapter is reused
     * when the view is recreated.
     */
    private val adapter by lazy(ShopAdListAdapterInitializer(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching; the container only supplies LayoutParams.
        val binding = ShopAdListInflater(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        ShopAdListBindingConfigurator(this)(binding)
        binding.adList.adapter = adapter
        // Submitted search text goes to the view model through the companion accessor, which
        // creates the model on first call if needed.
        binding.searchBar.onSearchSubmitted = ShopAdListSearchReference(ShopAdListFragment.viewModel(this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new paged list from the view model is submitted to the adapter.
        viewModel.pagedList.observe(viewLifecycleOwner, Observer(ShopAdListSubmitReference(adapter)))
        // A new view type needs the rows bound again in the new layout.
        viewModel.viewType.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        viewModel.viewActions.observe(viewLifecycleOwner, ::onViewAction)
    }

    /**
     * The popup is anchored to shopSortIcon in the current view, and the option chosen in it goes
     * to the view model. The toggle runs in the view's lifecycle scope, so it is cancelled with
     * the view. Rows are rebound only after the toggle completes.
     */
    private fun onViewAction(action: ShopAdListViewModel.ViewAction) {
        when (action) {
            is ShopAdListViewModel.ViewAction.OpenAd -> Routing.openAd(requireContext(), action.adId)
            is ShopAdListViewModel.ViewAction.OpenSortingOptions ->
                SortPopup(requireContext(), requireView().findViewById(R.id.shopSortIcon), action.sortParameter).listener =
                    ShopAdListSortingOptionReference(viewModel)
            is ShopAdListViewModel.ViewAction.ToggleAdObservedStatus -> viewLifecycleOwner.lifecycleScope.launch {
                observedAdsManager.toggle(action.ad.id)
                adapter.notifyDataSetChanged()
            }
            else -> Unit
        }
    }

    companion object {
        private const val OWNER_ID = "owner_id"

        /**
         * Stores the owner id under OWNER_ID, which ownerId reads back.
         */
        fun newInstance(ownerId: String): ShopAdListFragment =
            ShopAdListFragment().apply { arguments = bundleOf(OWNER_ID to ownerId) }

        internal fun viewModel(fragment: ShopAdListFragment): ShopAdListViewModel = fragment.viewModel

        internal fun observedAdsManager(fragment: ShopAdListFragment): ObservedAdsManager = fragment.observedAdsManager

        internal fun photoSizes(fragment: ShopAdListFragment): PhotoSizes = fragment.photoSizes

        internal fun appPreferences(fragment: ShopAdListFragment): AppPreferences = fragment.appPreferences

        /**
         * Falls back to Grid while viewType has no value yet, for example before its first
         * emission.
         */
        internal fun listItemType(fragment: ShopAdListFragment): ListItemType =
            fragment.viewModel.viewType.value ?: ListItemType.Grid
    }
}
