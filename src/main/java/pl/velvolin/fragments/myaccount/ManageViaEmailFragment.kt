/*
 * Sends the entered e-mail address to the server through a loader and shows the outcome. The
 * button is disabled while a request runs and enabled again when the loader delivers. A successful
 * status goes to the host activity, a rejection puts the server's message on the input, and a
 * failed request shows a connection toast.
 */
package pl.velvolin.fragments.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.result.model.LoadResult
import app.result.loader.ResultLoaderCallbacks
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.velvolin.data.net.responses.ManageViaEmailResponse
import pl.velvolin.fragments.FragmentActivityLauncher
import pl.velvolin.logic.loaders.base.ManageViaEmailLoader

/**
 * Asks the server to e-mail the user a link for managing the account. On success the host
 * activity (a [FragmentActivityLauncher.SuccessListener]) shows the confirmation.
 */
class ManageViaEmailFragment : Fragment() {

    private var emailInput: EditText? = null
    private var sendButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_manage_via_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailInput = view.findViewById(R.id.emailView)
        sendButton = view.findViewById<Button>(R.id.submit).apply {
            setOnClickListener { send() }
        }
    }

    override fun onDestroyView() {
        // The views die with the fragment's view, so the references are dropped; later null-safe
        // calls then do nothing.
        emailInput = null
        sendButton = null
        super.onDestroyView()
    }

    private fun send() {
        val email = emailInput?.text?.toString()?.trim().orEmpty()
        // The address is trimmed first, so input of only spaces also stops here without a request.
        if (email.isEmpty()) {
            emailInput?.error = getString(R.string.manage_via_email_title)
            return
        }
        sendButton?.isEnabled = false
        // restartLoader starts a new load for this address even when a loader with this id already
        // exists.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, callbacks(email))
    }

    private fun callbacks(email: String) = object : ResultLoaderCallbacks<ManageViaEmailResponse?>() {
        override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<ManageViaEmailResponse?>> =
            ManageViaEmailLoader(requireContext(), email)

        override fun onValue(value: ManageViaEmailResponse?) {
            if (value?.status == ManageViaEmailResponse.OK) {
                (activity as? FragmentActivityLauncher.SuccessListener)?.showSuccessMessage(0)
            } else {
                // The first form error wins over the general error; with neither, the input is
                // left unchanged.
                val message = value?.formErrors?.values?.firstOrNull() ?: value?.error
                if (message != null) emailInput?.error = message
            }
        }

        override fun onFailure(error: Exception) {
            ToastUtils.makeShortToast(activity, R.string.connection_error)
        }

        override fun onDataDelivered(data: LoadResult<ManageViaEmailResponse?>) {
            // Enabling the button here lets the user send again.
            sendButton?.isEnabled = true
        }
    }

    companion object {
        private const val LOADER_ID = 0x6d61

        @JvmStatic
        fun newInstance(): ManageViaEmailFragment = ManageViaEmailFragment()
    }
}
