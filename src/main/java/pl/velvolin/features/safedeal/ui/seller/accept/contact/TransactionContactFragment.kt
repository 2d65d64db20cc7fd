/*
 * Edits the seller's names and phone, held in the user model of the TransactionAcceptViewModel
 * that this fragment shares with its activity. The fields are filled from the current user when
 * the view is created. Next writes the trimmed inputs back into that same user object. When the
 * names count as complete, it advances the navigation controller, which after navigate(CONTACT)
 * moves from contact to the transfer details.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptViewModel

/**
 * First step of the seller accept flow when the seller's names are incomplete: the names and phone
 * the parcel is sent under. Next stores them in the user model and moves on.
 */
class TransactionContactFragment : Fragment() {

    private val viewModel: TransactionAcceptViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transaction_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstName = view.findViewById<EditText>(R.id.firstNameInput)
        val lastName = view.findViewById<EditText>(R.id.lastNameInput)
        val patronymic = view.findViewById<EditText>(R.id.patronymic)
        val phone = view.findViewById<EditText>(R.id.phoneInput)
        // With no user loaded yet, the fields stay blank.
        viewModel.userModel.value?.let { user ->
            firstName.setText(user.firstName)
            lastName.setText(user.lastName)
            patronymic.setText(user.patronymic)
            phone.setText(user.phone)
        }
        view.findViewById<Button>(R.id.nextButton).setOnClickListener {
            // With no user loaded, the click does nothing. Otherwise the inputs are written before
            // the check, so incomplete names are still stored even when the step does not advance.
            val user = viewModel.userModel.value ?: return@setOnClickListener
            user.firstName = firstName.text.toString().trim()
            user.lastName = lastName.text.toString().trim()
            user.patronymic = patronymic.text.toString().trim()
            user.phone = phone.text.toString().trim()
            // If the names are incomplete, the fragment stays on this step and shows nothing.
            if (user.hasRequiredNames) {
                viewModel.navigationController.next()
            }
        }
    }

    companion object {
        fun newInstance() = TransactionContactFragment()
    }
}
