package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The contact step of the buyer's order: the names the parcel is sent to. Shown while the loaded
 * buyer lacks one of them; next stores them in the user model and goes on to the city picker.
 */
class ContactFragment : Fragment() {

    private val viewModel: ContactDetailsViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_delivery_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstName = view.findViewById<EditText>(R.id.firstNameInput)
        val lastName = view.findViewById<EditText>(R.id.lastNameInput)
        val patronymic = view.findViewById<EditText>(R.id.patronymic)
        viewModel.user?.let { user ->
            firstName.setText(user.firstName)
            lastName.setText(user.lastName)
            patronymic.setText(user.patronymic)
        }
        view.findViewById<View>(R.id.nextButton).setOnClickListener {
            val user = viewModel.user ?: return@setOnClickListener
            user.firstName = firstName.text.toString().trim()
            user.lastName = lastName.text.toString().trim()
            user.patronymic = patronymic.text.toString().trim()
            if (user.hasRequiredNames) {
                (activity as? ContactDetailsActivity)?.onContactEntered()
            }
        }
    }
}
