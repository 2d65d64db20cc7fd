/*
 * Bottom-sheet dialog offering call and SMS for the phone numbers passed in its arguments.
 * onViewCreated picks the presentation by count: radio choices for several numbers, plain text for
 * one, and dismissal with a report for none. Button clicks go to a phone buttons controller. The
 * controller is looked up on each use, from the parent fragment first and then the hosting
 * activity. If neither provides one, clicks do nothing.
 */
package pl.velvolin.fragments.advert.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravia.common.extensions.viewBinding
import com.sirmamobile.prodavalnik.R
import pl.norravia.cee.databinding.PhonesDialogBinding
import pl.velvolin.viewcontroller.PhoneButtonsViewController
import pl.velvolin.viewcontroller.PhoneButtonsViewControllerProvider
import pl.velvolin.fragments.lifecycleActivity

class ContactDialogFragment : BottomSheetDialogFragment() {

    private val bindingDelegate = viewBinding(PhonesDialogBinding::bind)
    private val binding by bindingDelegate

    companion object {
        private const val PHONES_KEY = "phones_key"
        
        fun newInstance(phones: List<String>) = ContactDialogFragment().apply {
            // The numbers are copied into an ArrayList so the bundle can store them and
            // onViewCreated can read them back under the same key.
            arguments = bundleOf(PHONES_KEY to ArrayList(phones))
        }
    }

    /**
     * The getter is evaluated on every access, so each click uses whatever provider the fragment
     * currently has.
     */
    private val phoneButtonsController: PhoneButtonsViewController?
        get() = when {
            parentFragment is PhoneButtonsViewControllerProvider ->
                (parentFragment as PhoneButtonsViewControllerProvider).getPhoneButtonsViewController()
            lifecycleActivity is PhoneButtonsViewControllerProvider ->
                (lifecycleActivity as PhoneButtonsViewControllerProvider).getPhoneButtonsViewController()
            else -> null
        }

    private fun showPhoneChoices(phones: ArrayList<String>) {
        binding.phonesGroup.visibility = View.VISIBLE
        binding.phoneNumberText.visibility = View.GONE
        // Clearing first keeps a repeated call from stacking duplicate radio buttons.
        binding.phonesGroup.removeAllViews()
        // If the group reports no checked id (a negative value), the first number's index becomes
        // the default selection.
        var defaultRadioButtonId = binding.phonesGroup.checkedRadioButtonId
        val phoneNumbers = HashMap<Int, String>()
        phones.forEachIndexed { index, phoneText ->
            val rb = layoutInflater.inflate(R.layout.contact_bottom_phone_item, binding.phonesGroup, false) as RadioButton
            rb.text = phoneText
            // Each button id is its list index, so the checked id maps straight back to a key in
            // phoneNumbers; three numbers get ids 0, 1 and 2.
            rb.id = index
            binding.phonesGroup.addView(rb)
            phoneNumbers[index] = phoneText
            if(defaultRadioButtonId < 0) defaultRadioButtonId = index
        }
        binding.callButton.setOnClickListener {
            // If no button is checked, the lookup yields null and the click does nothing.
            phoneNumbers[binding.phonesGroup.checkedRadioButtonId]?.let {
                phoneButtonsController?.onCallClick(it)
            }
        }
        binding.smsButton.setOnClickListener {
            phoneNumbers[binding.phonesGroup.checkedRadioButtonId]?.let {
                phoneButtonsController?.onSmsClick(it)
            }
        }
        // Checking happens after all buttons are added, so the chosen id already exists in the
        // group.
        binding.phonesGroup.check(defaultRadioButtonId)
    }

    private fun showSinglePhone(phone: String) {
        binding.phonesGroup.visibility = View.GONE
        binding.phoneNumberText.visibility = View.VISIBLE
        binding.phoneNumberText.text = phone
        binding.callButton.setOnClickListener { phoneButtonsController?.onCallClick(phone) }
        binding.smsButton.setOnClickListener { phoneButtonsController?.onSmsClick(phone) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.contact_bottom_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.setOnShowListener {
                // Opens the sheet fully expanded rather than in its default collapsed state.
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        
        // If the argument list is missing, no phone view is set up and only the close button is
        // wired.
        requireArguments().getStringArrayList(PHONES_KEY)?.let { phones ->
            when {
                phones.size > 1 -> {
                    showPhoneChoices(phones)
                }
                phones.size == 1 -> {
                    showSinglePhone(phones.first())
                }
                else -> {
                    // An empty list closes the dialog at once and tells the controller there were
                    // no numbers.
                    dismiss()
                    phoneButtonsController?.reportNoContactPhones()
                }
            }
        }
        // The close button is wired in every case, after the phone views are set up.
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
