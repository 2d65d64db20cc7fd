/*
 * Shows one delivery's details. The id arrives in the fragment arguments and onCreate copies it
 * into deliveryId. createLoader hands the id to DeliveryStatusLoader, and once content is loaded,
 * setupTabsContent passes it to the DeliveryDetailsBinder built in createContentView. Build
 * instances through newInstance so that the argument key matches the one onCreate reads.
 */
package pl.velvolin.delivery.model

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.loader.content.Loader

import com.sirmamobile.prodavalnik.R

import app.result.model.LoadResult
import pl.velvolin.data.delivery.Delivery
import pl.velvolin.delivery.fragment.DeliveryDetailsBinder
import pl.velvolin.fragments.loader.ClearableContentFragment

class DeliveryDetailsFragment : ClearableContentFragment<Delivery>() {

    private var detailsView: DeliveryDetailsBinder? = null
    private var deliveryId: String? = null

    override fun createContentView(
            inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_delivery_details, parent, false)
        detailsView = DeliveryDetailsBinder(view)
        return view
    }

    override fun setupTabsContent() {
        // Both content and detailsView are checked, so nothing is bound while content is null or
        // before the content view has been created.
        content?.let {
            detailsView?.bindDelivery(it)
        }
    }

    override fun createLoader(
            context: Context,
            id: Int,
            args: Bundle?): Loader<LoadResult<Delivery>> {
        // Depends on onCreate having already set deliveryId; a null id is passed to the loader
        // unchanged.
        return DeliveryStatusLoader(context, deliveryId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deliveryId = arguments?.getString("delivery_id")
    }

    /**
     * Returning null means this fragment supplies no separate empty-state view.
     */
    override fun createEmptyView(
            inflater: LayoutInflater,
            parent: ViewGroup,
            savedInstanceState: Bundle?
    ): View? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(deliveryId: String?): DeliveryDetailsFragment {
            return DeliveryDetailsFragment().apply {
                arguments = bundleOf(
                    "delivery_id" to deliveryId
                )
            }
        }
    }
}
