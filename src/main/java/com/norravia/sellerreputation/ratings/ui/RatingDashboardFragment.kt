/*
 * Builds the rating dashboard screen. newInstance stores the user id in the arguments, and the
 * view model is created lazily through Koin with that id as its parameter. onCreateView binds the
 * layout to the view model and attaches a lazily created adapter. From onViewCreated on, each
 * reviews value reaches the adapter through a ReviewListSubmitter, but only while the view's
 * lifecycle is active.
 */
package com.norravia.sellerreputation.ratings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravia.sellerreputation.databinding.FragmentRatingDashboardBinding
import org.koin.core.parameter.parametersOf

/**
 * The seller's rating with its buckets, then the reviews, filtered by the chips of the header.
 */
internal class RatingDashboardFragment : Fragment() {

    companion object {
        private const val USER_ID = "user_id"

        fun newInstance(userId: String): RatingDashboardFragment =
            RatingDashboardFragment().apply { arguments = bundleOf(USER_ID to userId) }

        /**
         * Gives outside code access to the private view model; the first call creates it, which
         * needs the arguments set by newInstance.
         */
        fun viewModelOf(fragment: RatingDashboardFragment): RatingDashboardViewModel = fragment.viewModel
    }

    /**
     * Read from the arguments on every access; missing arguments make requireArguments throw, and
     * a missing id throws IllegalArgumentException.
     */
    private val userId: String
        get() = requireArguments().getString(USER_ID) ?: throw IllegalArgumentException("Required value was null.")

    private val viewModel: RatingDashboardViewModel by lazy {
        KoinViewModelProvider(this, null, null, FragmentViewModelHolderProvider(this)) { parametersOf(userId) }
            .invoke() as RatingDashboardViewModel
    }

    private val adapter: RatingDashboardAdapter by lazy(RatingDashboardAdapterProvider(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRatingDashboardBinding.inflate(inflater, container, false)
        // Bound LiveData then follows the view's lifecycle rather than the fragment's, so the
        // layout stops updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val submitter = ReviewListSubmitter(adapter)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not end up with two observers.
        viewModel.reviews.observe(viewLifecycleOwner) { submitter(it) }
    }
}
