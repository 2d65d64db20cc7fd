/*
 * Runs the buyer's delivery-address steps as fragments swapped in one container, while the
 * activity's view model holds the loaded user, the current step and the order state. onCreate
 * reads the ad and shipping method from the intent, and on a first launch it sets the CONTACT step
 * and loads the user; the UserLoaded state then picks the first fragment. The fragments call back
 * into onContactEntered, onCitySelected and selectPostOffice, and each of these writes into the
 * view model's user. The last one also starts the session, and its SessionLoaded state opens the
 * payment screen. After every showStep, updateStep makes the step follow the fragment on top, and
 * stepTitleRes and stepSubtitleRes map that step to its strings.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.safedeal.City
import pl.velvolin.data.openapi.safedeal.PostOffice
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.state.SessionState
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity
import pl.velvolin.features.safedeal.ui.buyer.payment.details.PaymentDetailsActivity
import pl.velvolin.helpers.managers.UserNameManager

/**
 * The buyer's delivery address: once the buyer's details are loaded, the names the parcel goes to
 * (asked while one is missing), a city and then one of its post offices are picked; the order is
 * then created and paid on the payment screen.
 */
class ContactDetailsActivity : BaseDeliveryActivity() {

    override val titleResId: Int = R.string.olx_delivery_activity_title

    val viewModel: ContactDetailsViewModel by viewModel()

    /**
     * Id of the fragment container in the inflated layout. It stays 0 until onCreate sets it, so
     * showStep, updateStep and the container lookups in handleState rely on onCreate having run
     * first.
     */
    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = InflateDeliveryBinding(layoutInflater)
        binding.lifecycleOwner = this
        ContactDetailsBindingConfigurer(this).invoke(binding)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        containerId = binding.rootContainer.id

        // A missing ad becomes an empty Ad rather than null. The shipping method is set only when
        // the extra really is a Transaction.ShippingMethod; otherwise the view model keeps
        // whatever value it already had.
        viewModel.ad = intent.getParcelableExtra(EXTRA_AD) ?: Ad()
        (intent.getSerializableExtra(EXTRA_SHIPPING_METHOD) as? Transaction.ShippingMethod)?.let {
            viewModel.shippingMethod = it
        }
        supportFragmentManager.addOnBackStackChangedListener(BackStackChangedListener(UpdateStepAction(this)))
        observe(viewModel.state, ::handleState)
        // Only a fresh launch resets the step and loads the user. After recreation, the fragments
        // the fragment manager restores stay in place.
        if (savedInstanceState == null) {
            viewModel.step.value = ContactDetailsViewModel.Step.CONTACT
            viewModel.loadUser(UserNameManager.getNumericUserId())
        }
    }

    private fun handleState(state: SessionState) {
        when (state) {
            is SessionState.UserLoaded -> if (supportFragmentManager.findFragmentById(containerId) == null) {
                showStep(if (state.user.hasRequiredNames) CityPickerFragment() else ContactFragment(), null)
            }
            is SessionState.SessionLoaded -> PaymentDetailsActivity.start(this, state.session)
            is SessionState.Failed -> ShowMessage(getString(R.string.safedeal_generic_error_body))
            else -> {}
        }
    }

    /**
     * The first fragment replaces an empty container without a back-stack entry, so back from it
     * leaves the activity. Every later step is added to the back stack under its tag. For example,
     * contact, then city, then post office gives two entries, and back pops to the city picker.
     * executePendingTransactions makes the new fragment current before updateStep reads it.
     */
    private fun showStep(fragment: Fragment, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment, tag)
        if (supportFragmentManager.findFragmentById(containerId) != null) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
        supportFragmentManager.executePendingTransactions()
        updateStep()
    }

    /** The buyer's names are in: the city comes next. */
    fun onContactEntered() {
        showStep(CityPickerFragment(), null)
    }

    fun onCitySelected(city: City, postOffices: List<PostOffice>) {
        // If the user is not loaded yet, the city is not recorded, but the post-office picker is
        // still shown.
        viewModel.user?.let {
            it.city = city
            it.cityId = city.id
        }
        val fragment = PostOfficePickerFragment().apply {
            // The offices go to the picker as a parcelable list under the key "offices".
            arguments = Bundle().apply { putParcelableArrayList("offices", ArrayList(postOffices)) }
        }
        showStep(fragment, TAG_POST_OFFICE)
    }

    fun selectPostOffice(office: PostOffice) {
        viewModel.user?.let {
            it.postOffice = office
            it.officeId = office.id
        }
        // PAYMENT is set here directly because no fragment stands for it. The outcome of
        // createSession comes back through state and is handled in handleState.
        viewModel.step.value = ContactDetailsViewModel.Step.PAYMENT
        viewModel.createSession()
    }

    /**
     * The step follows the picker on top of the back stack.
     */
    fun updateStep() {
        // Any other fragment, including the contact fragment or an empty container, maps to
        // CONTACT.
        viewModel.step.value = when (supportFragmentManager.findFragmentById(containerId)) {
            is PostOfficePickerFragment -> ContactDetailsViewModel.Step.POST_PICKER
            is CityPickerFragment -> ContactDetailsViewModel.Step.CITY_PICKER
            else -> ContactDetailsViewModel.Step.CONTACT
        }
    }

    /**
     * The when is exhaustive, so adding a Step forces a new entry here and in stepSubtitleRes.
     */
    fun stepTitleRes(step: ContactDetailsViewModel.Step): Int = when (step) {
        ContactDetailsViewModel.Step.CONTACT -> R.string.delivery_step_contact_title
        ContactDetailsViewModel.Step.CITY_PICKER -> R.string.delivery_step_city_title
        ContactDetailsViewModel.Step.POST_PICKER -> R.string.delivery_step_post_office_title
        ContactDetailsViewModel.Step.PAYMENT -> R.string.delivery_step_payment_title
    }

    fun stepSubtitleRes(step: ContactDetailsViewModel.Step): Int = when (step) {
        ContactDetailsViewModel.Step.CONTACT -> R.string.delivery_step_contact_subtitle
        ContactDetailsViewModel.Step.CITY_PICKER -> R.string.delivery_purchase_picker_hint_city
        ContactDetailsViewModel.Step.POST_PICKER -> R.string.delivery_purchase_picker_hint_post_office
        ContactDetailsViewModel.Step.PAYMENT -> R.string.delivery_step_payment_subtitle
    }

    companion object {
        private const val EXTRA_AD = "ContactDetailsActivity.ad"
        private const val EXTRA_SHIPPING_METHOD = "ContactDetailsActivity.shipping_method"
        private const val TAG_POST_OFFICE = "post_office_picker"

        fun start(context: Context, ad: Ad, shippingMethod: Transaction.ShippingMethod) {
            context.startActivity(
                Intent(context, ContactDetailsActivity::class.java)
                    .putExtra(EXTRA_AD, ad)
                    .putExtra(EXTRA_SHIPPING_METHOD, shippingMethod)
            )
        }
    }
}
