/*
 * Lets the user type a new phone number and hands the trimmed text to PhoneChangeViewModel on each
 * tap of save. The fragment watches changePhoneResultData: Loading shows the progress view, and
 * Data hides it. A successful Data then toasts a saved-change message and finishes the host
 * activity, while an error Data toasts the default error text.
 */
package pl.velvolin.settings.profile.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.extensions.observe
import pl.velvolin.settings.models.SettingsResult

/**
 * Takes the new phone number and sends it; a saved change closes the screen.
 */
class PhoneChangeFragment : Fragment() {

    /**
     * Built on first use, which is the observe call in onViewCreated, so the lookup happens once
     * the fragment has a view.
     */
    private val viewModel: PhoneChangeViewModel by lazy {
        PhoneChangeFragmentViewModelProvider(
            this, null, null, PhoneChangeFragmentViewModelHolderProvider(this), null
        )() as PhoneChangeViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_phone_change, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneInput = view.findViewById<EditText>(R.id.phone_input)
        view.findViewById<View>(R.id.save_button).setOnClickListener {
            viewModel.changePhone(phoneInput.text.toString().trim())
        }
        viewLifecycleOwner.observe(viewModel.changePhoneResultData, ::onChangePhoneResult)
    }

    private fun onChangePhoneResult(state: DataState<SettingsResult>) {
        // Looked up on each state; if the view is already gone, ViewUtils2 is handed null.
        val progress = view?.findViewById<View>(R.id.progress)
        when (state) {
            is DataState.Loading -> ViewUtils2.showView(progress)
            is DataState.Data -> {
                ViewUtils2.hideView(progress)
                when (state.result) {
                    is Result.Success -> {
                        ToastUtils.makeShortToast(requireContext(), R.string.changes_saved)
                        // activity is null once the fragment is detached, and then nothing is
                        // finished.
                        activity?.finish()
                    }
                    is Result.Error -> ToastUtils.makeShortToast(requireContext(), R.string.error_default)
                }
            }
        }
    }

    companion object {
        fun newInstance(): PhoneChangeFragment = PhoneChangeFragment()
    }
}
