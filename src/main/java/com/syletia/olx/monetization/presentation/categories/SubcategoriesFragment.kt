/*
 * Shows the subcategories of the category passed in as an argument, drawing the view model's UI
 * state into a header card, a search bar and a list, and turning its navigation events into
 * fragment transactions. onViewCreated runs initUi before it subscribes to the two streams, so the
 * list adapter already exists when render first runs. Item clicks and search text go only to the
 * view model, and what changes on screen arrives back as states or events. The injected provider
 * supplies the category icon, and the tracker is used only on the way to variants.
 */
package com.syletia.olx.monetization.presentation.categories

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.extensions.viewBinding
import com.norravia.common.provider.EntityProvider
import com.norravia.common.util.BundleTracker
import com.norravia.common.util.PhotoLoader
import com.norravia.ui.common.dimmedColor
import com.norravia.ui.common.nightAwareColor
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.databinding.SubcategoriesFragmentBinding
import com.syletia.olx.monetization.data.model.Packet
import com.syletia.olx.monetization.presentation.categories.adapter.SubCategoriesAdapter
import com.syletia.olx.monetization.presentation.categories.viewmodel.SubCategoriesViewModel
import com.syletia.olx.monetization.presentation.variants.VariantsFragment
import com.syletia.olx.monetization.presentation.zones.ZonesFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.velvolin.fragments.lifecycleActivity

@AndroidEntryPoint
class SubcategoriesFragment : Hilt_SubcategoriesFragment(LayoutIds.subcategories_fragment) {

    companion object {
        /**
         * The category is stored under the "category" key, and bundleOf throws if CategoryDto is
         * not a type a Bundle can hold.
         */
        fun newInstance(category: CategoryDto): SubcategoriesFragment {
            return SubcategoriesFragment().apply {
                arguments = bundleOf("category" to category)
            }
        }
    }

    @Inject
    lateinit var categoriesProvider: EntityProvider

    @Inject
    lateinit var tracker: BundleTracker

    private val binding: SubcategoriesFragmentBinding by viewBinding(SubcategoriesFragmentBinding::bind)

    private val viewModel: SubCategoriesViewModel by viewModels()

    private fun initUi() {
        setToolbarTitle(getString(MonetizationStrings.select_category))

        val resultsList = binding.mainList
        resultsList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            )
        )
        // The adapter is created once here, and submitItems casts it back to SubCategoriesAdapter,
        // so setting another adapter type would make that cast throw.
        resultsList.adapter = SubCategoriesAdapter { packetClicked ->
            viewModel.onItemClicked(packetClicked)
        }

        // Each text change goes straight to the view model, and this fragment does no debouncing
        // or trimming.
        binding.categorySearchBar.onQueryTextChanged = { query ->
            viewModel.filterSubcategories(query)
        }
    }

    private fun render(uiState: SubCategoriesViewModel.UiState) {
        when (uiState) {
            is SubCategoriesViewModel.UiState.Init -> {
                // Init shows only the header card, and it leaves the list and the placeholder at
                // whatever visibility the previous state left.
                binding.loading.visibility = View.GONE
                binding.categorySearchBar.visibility = View.GONE
                bindCategory(uiState.category)
            }

            is SubCategoriesViewModel.UiState.Loading -> {
                // Loading hides everything but the spinner, and the header card keeps its last
                // bound values.
                binding.loading.visibility = View.VISIBLE
                binding.categorySearchBar.visibility = View.GONE
                binding.mainList.visibility = View.GONE
                binding.emptySearchPlaceholder.visibility = View.GONE
            }

            is SubCategoriesViewModel.UiState.Content -> {
                binding.loading.visibility = View.GONE
                bindCategory(uiState.category)
                binding.categorySearchBar.visibility = View.VISIBLE
                binding.mainList.visibility = View.VISIBLE
                submitItems(
                    binding.mainList,
                    uiState.subCategories
                )
                // The placeholder appears only when the submitted list is empty, such as a Content
                // state that carries zero subcategories.
                binding.emptySearchPlaceholder.visibility =
                    if (uiState.subCategories.isEmpty()) View.VISIBLE else View.GONE
            }

            is SubCategoriesViewModel.UiState.Error -> {
                // Error only hides the spinner and shows a toast, so the list, search bar and
                // placeholder keep their previous visibility.
                binding.loading.visibility = View.GONE
                Toast.makeText(requireContext(), uiState.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun bindCategory(categoryDto: CategoryDto) {
        binding.categoryName.text = categoryDto.name

        binding.rootCard.setCardBackgroundColor(nightAwareColor(requireContext(), categoryDto.backgroundColor))

        // The icon and its tint change only when the provider returns an entity whose imageUrl is
        // non-null and non-empty; otherwise the icon view keeps whatever it showed before.
        val entity = categoriesProvider.getEntity(binding.categoryIcon.context, categoryDto.id)
        if (entity != null) {
            entity.imageUrl?.takeIf { iconUrl -> iconUrl.isNotEmpty() }?.let { iconUrl ->
                PhotoLoader.create()
                    .load(iconUrl)
                    .loadInto(binding.categoryIcon)

                binding.categoryIcon.backgroundTintList = ColorStateList.valueOf(
                    dimmedColor(requireContext(), categoryDto.frontendColor)
                )
            }
        }
    }

    private fun submitItems(
        recyclerView: RecyclerView,
        subCategories: List<Packet>
    ) {
        (recyclerView.adapter as SubCategoriesAdapter).items = subCategories
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()

        // Both observers are tied to viewLifecycleOwner, so they follow the view's lifetime rather
        // than the fragment's.
        viewModel.getUiState().observe(viewLifecycleOwner) { uiState ->
            render(uiState)
        }

        viewModel.getNavigationEvents().observe(viewLifecycleOwner) { event ->
            onEvent(event)
        }
    }

    private fun onEvent(event: SubCategoriesViewModel.UiEvent) {
        when(event) {
            is SubCategoriesViewModel.UiEvent.GoToVariants -> {
                // The tracker is paused only before opening variants, not before zones.
                tracker.pauseBundles(requireContext())
                parentFragmentManager.beginTransaction().apply {
                    // Replacing the container and adding to the back stack lets Back return here,
                    // and only the variants fragment gets a tag that findFragmentByTag can find.
                    replace(
                        ViewIds.fragment_container,
                        VariantsFragment.newInstance(
                            packetId = event.packetId,
                            secondPacketId = event.megaPacketId
                        ),
                        "variants_fragment",
                    )
                    addToBackStack(null)
                    commit()
                }
            }
            is SubCategoriesViewModel.UiEvent.GoToZones -> {
                parentFragmentManager.beginTransaction().apply {
                    replace(
                        ViewIds.fragment_container,
                        ZonesFragment.newInstance(
                            packetId = event.packetId,
                            megaPacketId = event.megaPacketId
                        )
                    )
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    /**
     * The title is set only when the host activity implements TitleHost; otherwise the call does
     * nothing.
     */
    private fun setToolbarTitle(title: String) {
        (lifecycleActivity as? TitleHost)?.hostTitle = title
    }
}
