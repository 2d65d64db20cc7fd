/*
 * Shows a shop screen whose pager pages and header read from one ShopViewModel, parametrised by
 * the owner id taken from the arguments. onViewCreated binds the model to the already inflated
 * layout and wires the pager, its tabs and tab selection. It also pushes the model's aboutItems
 * and aboutDetails into the pager adapter and turns action events into a share chooser or an
 * observe-search call. A search receiver is registered in onStart and unregistered in onStop.
 * Instances must come from newInstance, because every read of ownerId needs the argument.
 */
package com.syletia.olx.shops

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.sirmamobile.prodavalnik.R
import org.koin.core.parameter.parametersOf
import pl.velvolin.data.fields.ParamFieldUtils
import observed.ObserveSearchReceiver

/**
 * A business seller's shop: the header with logo and status, and the pages of listing, about and
 * contact, all sharing one ShopViewModel kept by the host activity.
 */
class ShopFragment : Fragment(R.layout.shop_fragment) {

    /**
     * Read from the arguments on each access. A fragment created without newInstance throws here
     * the first time the owner id is needed.
     */
    private val ownerId: String
        get() = arguments?.getString(OWNER_ID) ?: throw IllegalStateException("Owner id is missing!!")

    /**
     * Lazy, so the arguments and the host activity exist at first use. The parametersOf lambda
     * reads ownerId only when the provider needs to create the model.
     */
    private val viewModel: ShopViewModel by lazy {
        SharedShopViewModelProvider(this, null, null, ActivityViewModelHolderProvider(this)) {
            parametersOf(ownerId)
        }.invoke() as ShopViewModel
    }

    /**
     * Built once per fragment instance and reused by each onStart and onStop pair.
     */
    private val observeSearchReceiver by lazy { ObserveSearchReceiver(ObservedSearchListenerProvider(this).invoke()) }

    /**
     * The shop's phone numbers, as the view model publishes them with the profile.
     */
    val phones: List<String>?
        get() = viewModel.categoryTags.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view that the constructor's layout id already inflated, rather than inflating
        // a new one.
        val binding = ShopBindingFunction.instance(view)
        // Lets LiveData used in binding expressions update the views, and stop doing so when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.setCancelAction { requireActivity().finish() }

        val pagerAdapter = ShopPagerAdapter(ownerId, this)
        binding.viewPager.adapter = pagerAdapter
        // attach must follow setting the pager's adapter, because TabLayoutMediator throws if the
        // ViewPager2 has no adapter. Tab titles come from the adapter by position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = pagerAdapter.getPageTitle(position)
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the view model's selected tab in step with swipes as well as tab taps.
                viewModel.selectTab(position)
            }
        })

        // Observing with viewLifecycleOwner removes these observers with the view, so recreating
        // the view does not stack duplicates on the shared model.
        viewModel.aboutItems.observe(viewLifecycleOwner, LambdaObserver(SectionsApplier(pagerAdapter)))
        viewModel.aboutDetails.observe(viewLifecycleOwner, LambdaObserver(ContactApplier(pagerAdapter)))
        viewModel.actionEvents.observe(viewLifecycleOwner, LambdaObserver(::onShopEvent))
    }

    override fun onStart() {
        super.onStart()
        // The receiver is only registered while the fragment is started, matching the unregister
        // in onStop.
        observeSearchReceiver.register(requireContext())
    }

    override fun onStop() {
        super.onStop()
        observeSearchReceiver.unregister(requireContext())
    }

    /**
     * Share opens a text/plain chooser with the name as subject and chooser title and the url as
     * text. ToggleFavourite turns the owner id into a parameter map whose values are flattened to
     * strings, with null becoming empty. Other events are ignored.
     */
    private fun onShopEvent(event: ShopViewModel.ShopEvent) {
        when (event) {
            is ShopViewModel.ShopEvent.Share -> startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, event.name)
                        .putExtra(Intent.EXTRA_TEXT, event.url),
                    event.name
                )
            )
            is ShopViewModel.ShopEvent.ToggleFavourite -> viewModel.observeSearch(
                event.observed,
                event.searchId,
                ParamFieldUtils.generateUserIdParametersMap(event.ownerId)
                    .mapValues { it.value.value.orEmpty() }
            )
            else -> Unit
        }
    }

    companion object {
        private const val OWNER_ID = "owner_id"

        fun newInstance(ownerId: String): ShopFragment =
            ShopFragment().apply { arguments = bundleOf(OWNER_ID to ownerId) }

        /**
         * Lets code in the same module reach the lazy view model. The first call creates it.
         */
        internal fun viewModelOf(fragment: ShopFragment): ShopViewModel = fragment.viewModel
    }
}
