/*
 * Two-choice step whose buttons write true or false into the shared recommendationLiveData, a
 * nullable Boolean. The observer then marks only the matching button as selected, so the UI
 * follows the stored value rather than the clicks. Pressing next sends a tracking event for the
 * current choice before the base class runs the click action.
 */
package com.norravia.sellerreputation.feedback.ui.fragments

import android.os.Bundle
import android.view.View
import com.norravia.common.extensions.viewBinding
import com.norravia.sellerreputation.R
import com.norravia.sellerreputation.databinding.FragmentFeedbackBoughtBinding

internal class FeedbackBoughtFragment :
    FeedbackBaseFragment(R.layout.fragment_feedback_bought) {

    /**
     * The base onViewCreated reads this through getButtonId to attach the proceed handler.
     */
    private val buttonId: Int = R.id.nextButton

    private val binding by viewBinding(FragmentFeedbackBoughtBinding::bind)

    private fun observeSelection() {
        viewModel.recommendationLiveData.observe(viewLifecycleOwner) { bought ->
            binding.boughtButton.isSelected = bought == true
            binding.unboughtButton.isSelected = bought == false
        }
    }

    private fun bindClickListeners() {
        binding.boughtButton.setOnClickListener {
            viewModel.recommendationLiveData.value = true
        }
        binding.unboughtButton.setOnClickListener {
            viewModel.recommendationLiveData.value = false
        }
    }

    override fun getButtonId(): Int = buttonId
    override fun onClearSelection(): Boolean {
        // Null makes the observer deselect both buttons.
        viewModel.recommendationLiveData.value = null
        return true
    }

    override fun canProceed(): Boolean {
        val selection = viewModel.recommendationLiveData.value
        // With no choice made, no event is sent, but proceeding is still allowed.
        when (selection) {
            true -> trackingCallbackValue?.invoke("feedback_bought_click", null)
            false -> trackingCallbackValue?.invoke(
                "feedback_not_bought_click",
                null
            )
            else -> {}
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        observeSelection()
    }
}
