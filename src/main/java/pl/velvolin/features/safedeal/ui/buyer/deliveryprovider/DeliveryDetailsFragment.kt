/*
 * Lists the shipping methods loaded into the view model that this fragment shares with its
 * activity, and lets the buyer pick one. The OK button stays disabled until the adapter reports a
 * pick. Pressing it opens the contact details step with the view model's ad and the picked
 * method's shipping id.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.domain.model.ShippingMethods
import pl.velvolin.features.safedeal.domain.state.ShippingState
import pl.velvolin.features.safedeal.ui.buyer.contactdetails.ContactDetailsActivity

/**
 * The shipping methods of [DeliveryProviderActivity]: the buyer picks one and goes on to the
 * contact details with it.
 */
class DeliveryDetailsFragment : Fragment() {

    private val viewModel: DeliveryDetailsViewModel by sharedViewModel()

    /**
     * Stays null until a method is tapped; while it is null, the button's click does nothing.
     */
    private var selected: ShippingMethods.ShippingMethod? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SafedealBindingInflater().invoke(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        SafedealBindingSetup().invoke(binding)
        binding.actionButton.isEnabled = false
        binding.actionButton.setText(android.R.string.ok)
        binding.actionButton.setOnClickListener {
            selected?.let { ContactDetailsActivity.start(requireContext(), viewModel.ad, it.shippingId) }
        }
        // The observer is bound to the view's lifecycle, so it ends with the view. Each Loaded
        // state installs a fresh adapter, and any other state leaves the list and the button as
        // they are.
        viewLifecycleOwner.observe(viewModel.getState()) { state ->
            if (state is ShippingState.Loaded) {
                binding.deliveryProvidersList.adapter =
                    ShippingMethodsAdapter(state.shippingMethods.shippingMethods) { method ->
                        selected = method
                        binding.actionButton.isEnabled = true
                    }
            }
        }
        return binding.root
    }
}
