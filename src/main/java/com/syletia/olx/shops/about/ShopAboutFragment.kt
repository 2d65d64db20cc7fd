/*
 * Shows the shop's about page. onCreateView inflates its binding, puts a fresh AboutSectionAdapter
 * on the list and hands the binding the ShopViewModel, so the sections reach the list through the
 * layout's binding expressions rather than through observers written here.
 */
package com.syletia.olx.shops.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.syletia.olx.shops.ShopViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import pl.norravia.cee.databinding.ShopsAboutFragmentBinding

/**
 * The shop's about page: the sections of the shop profile, from the view model the shop screen
 * shares with its pages.
 */
class ShopAboutFragment : Fragment() {

    /**
     * Koin's sharedViewModel keys the model to the host activity. The owner-id parameter is only
     * used if this lookup creates the model.
     */
    private val viewModel: ShopViewModel by sharedViewModel { parametersOf(ownerId) }

    private val ownerId: String
        get() = arguments?.getString(OWNER_ID) ?: throw IllegalStateException("Owner id is missing!!")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ShopsAboutFragmentBinding.inflate(inflater, container, false)
        // Without this, LiveData in the layout's expressions would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.adapter = AboutSectionAdapter()
        binding.setViewModel(viewModel)
        return binding.root
    }

    companion object {
        private const val OWNER_ID = "owner_id"

        /**
         * Stores the owner id under OWNER_ID, which ownerId reads back.
         */
        fun newInstance(ownerId: String): ShopAboutFragment =
            ShopAboutFragment().apply { arguments = bundleOf(OWNER_ID to ownerId) }
    }
}
