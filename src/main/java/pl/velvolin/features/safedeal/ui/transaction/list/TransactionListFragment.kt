/*
 * Lists the user's transactions page by page, in seller or buyer mode according to the user_type
 * argument. Pages come from TransactionListViewModel's pagedList and go to a TransactionAdapter,
 * which reports clicks back through TransactionActionListener. Details screens are started for a
 * result, and an OK result reloads the list. The seller's action opens the accept flow instead of
 * the details screen.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.norravia.cee.databinding.TransactionListBinding
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.ui.deliveryintro.DeliveryIntroForSellerActivity
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptActivity
import pl.velvolin.features.safedeal.ui.transaction.details.TransactionDetailsActivity
import pl.velvolin.features.safedeal.ui.transaction.list.adapter.TransactionAdapter

/**
 * Paged list of the user's delivery transactions, as buyer or as seller (argument "user_type").
 * A closed details screen reloads the list.
 */
internal class TransactionListFragment : Fragment(), TransactionAdapter.TransactionActionListener {

    /**
     * The type is read from the arguments on every access. It throws if the fragment was built
     * without newInstance, because the arguments are then missing or not a UserType.
     */
    private val userType: UserType
        get() = requireArguments().getSerializable(ARG_USER_TYPE) as UserType

    /**
     * The view model is created with the user type, so buyer and seller lists are loaded
     * separately.
     */
    val viewModel: TransactionListViewModel by viewModel { parametersOf(userType) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TransactionListInflater(inflater, container, false)
        // Data-bound views follow the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        TransactionListBinder(this).invoke(binding)
        setupList(binding)
        return binding.root
    }

    private fun setupList(binding: TransactionListBinding) {
        // The adapter is told whether the list is in seller mode.
        val adapter = TransactionAdapter(userType == UserType.SELLER, this)
        binding.transactionRecyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(binding.swipeRefresh, this))
        // Each page list is diffed by submitList. Observing on the view lifecycle stops delivery
        // once the view is destroyed.
        viewLifecycleOwner.observe(viewModel.pagedList) { adapter.submitList(it) }
    }

    /**
     * The empty list offers the delivery introduction.
     */
    fun launchDeliveryInfo() {
        startActivity(DeliveryIntroForSellerActivity.createIntent(requireContext()))
    }

    override fun onItemClick(item: Transaction) {
        // Opened for a result, so returning with OK reloads the list.
        TransactionDetailsActivity.startForResult(this, item, REQUEST_DETAILS)
    }

    override fun onDetailsClick(item: Transaction) {
        TransactionDetailsActivity.startForResult(this, item, REQUEST_DETAILS)
    }

    override fun onActionClick(item: Transaction) {
        // The seller's action accepts the order; the buyer's opens its details.
        if (userType == UserType.SELLER) {
            // The accept flow is started without a result, so finishing it does not trigger the
            // reload in onActivityResult.
            TransactionAcceptActivity.start(requireContext(), item)
        } else {
            TransactionDetailsActivity.startForResult(this, item, REQUEST_DETAILS)
        }
    }

    override fun onTrackClick(item: Transaction) {
        // A transaction without links, a receipt or an href is ignored.
        val href = item.links?.receipt?.href ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(href)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from a details screen reloads the list. Cancelling leaves the list as
        // it is.
        if (requestCode == REQUEST_DETAILS && resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }

    companion object {
        private const val ARG_USER_TYPE = "user_type"
        /**
         * This request code marks results that come from the details screens.
         */
        private const val REQUEST_DETAILS = 4512

        fun newInstance(userType: UserType) = TransactionListFragment().apply {
            arguments = bundleOf(ARG_USER_TYPE to userType)
        }
    }
}
