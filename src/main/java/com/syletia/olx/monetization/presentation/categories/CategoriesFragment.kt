/*
 * Shows the selectable categories and pushes the chosen one's subcategories screen onto the
 * activity's back stack. Data flows from the view model's UI state into render, which toggles the
 * loading indicator and list and hands items to the adapter. A click converts the row's UI state
 * into a parcelable CategoryDto for SubcategoriesFragment. The tracker is stopped each time the
 * view is built and paused before navigating away.
 */
package com.syletia.olx.monetization.presentation.categories

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.extensions.viewBinding
import com.norravia.common.provider.EntityProvider
import com.norravia.common.util.BundleTracker
import com.norravia.ui.common.BottomSpacingDecoration
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.CategoriesFragmentBinding
import com.syletia.olx.monetization.presentation.categories.adapter.CategoriesAdapter
import com.syletia.olx.monetization.presentation.categories.viewmodel.CategoriesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.velvolin.fragments.lifecycleActivity

@AndroidEntryPoint
class CategoriesFragment : Hilt_CategoriesFragment(R.layout.categories_fragment) {
    @Inject
    lateinit var categoriesProvider: EntityProvider

    @Inject
    lateinit var tracker: BundleTracker

    private val binding by viewBinding(CategoriesFragmentBinding::bind)
    private val viewModel: CategoriesViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // Observing with viewLifecycleOwner ties updates to the view, since render touches
        // binding, which exists only while the view does.
        viewModel.getUiState().observe(viewLifecycleOwner, ::render)
        // Runs on every view creation, including when the back stack pops back here after
        // onItemClicked paused the tracker.
        tracker.stopBundles(requireContext())
    }

    private fun initUi() {
        setToolbarTitle(getString(R.string.select_category))
        with(binding.mainList) {
            addItemDecoration(
                BottomSpacingDecoration(
                    resources.getDimensionPixelSize(
                        R.dimen.list_item_spacing
                    )
                )
            )
            // The adapter must be set here, before the observer above is registered, because
            // updateCategories casts mainList's adapter to CategoriesAdapter on the first Success.
            adapter = CategoriesAdapter(categoriesProvider, ::onItemClicked)
        }

    }

    private fun onItemClicked(item: CategoriesViewModel.CategoryUiState) {
        tracker.pauseBundles(requireContext())
        // Uses the activity's fragment manager, so the subcategories screen replaces this fragment
        // in the activity's container; addToBackStack lets Back or Up return here with a rebuilt
        // view.
        requireActivity().supportFragmentManager.commit {
            replace(R.id.fragment_container, SubcategoriesFragment.newInstance(item.toDto()))
            addToBackStack(null)
        }
    }

    private fun render(state: CategoriesViewModel.UiState) {
        when (state) {
            is CategoriesViewModel.UiState.Loading -> {
                binding.loading.visibility = View.VISIBLE
                binding.mainList.visibility = View.GONE
            }
            is CategoriesViewModel.UiState.Success -> {
                binding.mainList.updateCategories(state.items)
                binding.loading.visibility = View.GONE
                binding.mainList.visibility = View.VISIBLE
            }
            is CategoriesViewModel.UiState.Error -> {
                binding.loading.visibility = View.GONE
                Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun RecyclerView.updateCategories(value: List<CategoriesViewModel.CategoryUiState>) {
        (this.adapter as CategoriesAdapter).items = value
    }

    /**
     * If the hosting activity is not a TitleHost, the title is not set.
     */
    private fun setToolbarTitle(value: String) {
        (lifecycleActivity as? TitleHost)?.hostTitle = value
    }

    /**
     * Copies only id, name and the two color values, which is all that is passed to
     * SubcategoriesFragment.
     */
    private fun CategoriesViewModel.CategoryUiState.toDto(): CategoryDto =
        CategoryDto(id, name, frontendColor, backgroundColor)
}
