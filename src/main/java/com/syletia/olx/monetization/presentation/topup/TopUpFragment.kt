/*
 * Shows the list of top-up amounts and reacts to the TopUpViewModel. UI states switch between a
 * loading indicator, the content with its list, and an error snackbar. A tap on a row sends the
 * item id to the view model, which answers with a GoToPay event. The fragment then swaps itself
 * for a PayFragment in the same container and keeps itself on the back stack. The adapter is
 * created once per view in onViewCreated, and renderTopUps later feeds it the list from each
 * Success state.
 */
package com.syletia.olx.monetization.presentation.topup

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.norravia.common.extensions.viewBinding
import com.norravia.ui.common.SpacingItemDecoration
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.TopUpFragmentBinding
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.pricings.PayFragment
import com.syletia.olx.monetization.presentation.topup.viewmodel.TopUpViewModel

class TopUpFragment : Hilt_TopUpFragment(R.layout.top_up_fragment) {

    companion object {
        fun newInstance(firstTime: Boolean): TopUpFragment {
            return TopUpFragment().apply {
                // The "first_time" flag is stored in the fragment arguments, so it survives
                // recreation along with the fragment.
                arguments = bundleOf("first_time" to firstTime)
            }
        }
    }

    private val viewModel by viewModels<TopUpViewModel>()

    private val binding by viewBinding(TopUpFragmentBinding::bind)

    private var title by TitleDelegate()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added with a new view.
        viewModel.viewState.observe(viewLifecycleOwner, this::render)
        viewModel.events.observe(viewLifecycleOwner, this::onEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning title goes through TitleDelegate rather than a plain field.
        title = getString(R.string.multipay_top_up_title)

        binding.topUpList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.top_up_item_spacing))
            )
            // Rows report only the top-up id, which the view model receives through
            // onTopUpSelected.
            adapter = TopUpsAdapter(viewModel::onTopUpSelected)
        }
    }

    private fun onEvent(event: TopUpViewModel.UiEvent){
        when (event) {
            is TopUpViewModel.UiEvent.GoToPay -> {
                // The pay screen replaces this fragment in the activity's container with a
                // single-item product list. addToBackStack(null) lets back return to the top-up
                // list.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, PayFragment.newInstance(listOf(event.productId)))
                    .addToBackStack(null)
                    .commit()
            }
        }
    }
    private fun render(viewState: TopUpViewModel.UiState) {
        when (viewState) {
            TopUpViewModel.UiState.Loading -> {
                binding.loading.visibility = View.VISIBLE
                binding.contentContainer.visibility = View.GONE
            }
            is TopUpViewModel.UiState.Success -> {
                binding.loading.visibility = View.GONE
                binding.contentContainer.visibility = View.VISIBLE
                // The funds info block shows only when the Success state asks for it.
                binding.topUpFundsInfo.visibility = if (viewState.showFundInfo) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                renderTopUps(viewState)
            }
            is TopUpViewModel.UiState.Error -> {
                // Content visibility is left as it was, so an error after a success keeps the old
                // list on screen beneath the snackbar.
                binding.loading.visibility = View.GONE
                Snackbar.make(requireView(), viewState.message.toString(), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The cast relies on the TopUpsAdapter installed in onViewCreated.
     */
    private fun renderTopUps(viewState: TopUpViewModel.UiState.Success) {
        (binding.topUpList.adapter as TopUpsAdapter).setItems(viewState.topUps)
    }
}
