/*
 * Confirms and sends a new delivery. newInstance copies the form fields into a nested Bundle, and
 * the fields property rebuilds a map from it on each read. Pressing OK hands that map to
 * SendDeliveryTask, which calls the delivery service in the background and forwards success or
 * error to the target fragment. Cancel only closes the dialog.
 */
package pl.velvolin.delivery.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.result.async.callback.task.BaseAsyncTask
import app.result.callback.listener.ResultListener
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.delivery.adding.DeliveryPostResult
import pl.velvolin.logic.auth.ServiceLocator

/**
 * Asks the user to confirm the new delivery and, once confirmed, sends the collected form fields.
 * The answer goes to the target fragment, which must implement [Listener].
 */
class NewDeliveryDialogFragment : DialogFragment() {

    /**
     * onError may receive null instead of an exception.
     */
    interface Listener {
        fun onError(exception: Exception?)
        fun onPostResult(result: DeliveryPostResult)
    }

    private val fields: Map<String, String>
        get() {
            // Without arguments or without the nested bundle the map is empty, and the send still
            // goes ahead with no fields.
            val bundle = arguments?.getBundle(ARG_FIELDS) ?: return emptyMap()
            // Each key maps to its string; a missing or null value becomes empty.
            return bundle.keySet().associateWith { bundle.getString(it).orEmpty() }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.new_delivery)
            .setPositiveButton(android.R.string.ok) { _, _ -> sendDelivery() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun sendDelivery() {
        // The listener is taken now: the task answers after this dialog is gone.
        val listener = targetFragment as? Listener ?: return
        // Only success and error reach the listener; completion needs nothing.
        SendDeliveryTask(fields, object : ResultListener<DeliveryPostResult, Exception> {
            override fun onSuccess(data: DeliveryPostResult) {
                listener.onPostResult(data)
            }

            override fun onError(throwable: Exception?) {
                listener.onError(throwable)
            }

            override fun onComplete() {}
        }).execute()
    }

    private class SendDeliveryTask(
        private val fields: Map<String, String>,
        listener: ResultListener<DeliveryPostResult, Exception>
    ) : BaseAsyncTask<Void, Void, DeliveryPostResult>(listener) {
        override fun workInBackground(): DeliveryPostResult =
            ServiceLocator.getI2ApiService().sendNewDelivery(fields)
    }

    companion object {
        private const val ARG_FIELDS = "delivery_fields"

        fun newInstance(fields: Map<String, String>): NewDeliveryDialogFragment {
            val bundle = Bundle()
            // Nesting the fields under ARG_FIELDS keeps the form keys apart from the argument key,
            // even for a field named delivery_fields.
            fields.forEach { (key, value) -> bundle.putString(key, value) }
            return NewDeliveryDialogFragment().apply {
                arguments = Bundle().apply { putBundle(ARG_FIELDS, bundle) }
            }
        }
    }
}
