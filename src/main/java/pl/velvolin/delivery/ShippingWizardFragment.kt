/*
 * Runs a paged delivery wizard. A DeliveryWizard model is built from the content that
 * NewDeliveryLoader supplies, restored from saved state if there is any, and its current page
 * sequence is fed to a WizardPagerAdapter. A Next button and a back-press callback move between
 * the pages. Next advances only when the page is optional or its fragment reports complete. On the
 * last page it turns the sender, receiver, shipping and payment pages into string form parameters
 * for NewDeliveryDialogFragment. A successful post stores the sender address and opens
 * DoneDeliveryActivity, and that activity's result finishes the host activity.
 */
package pl.velvolin.delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.loader.content.Loader
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R
import com.tech.freak.wizardpager.model.ModelCallbacks
import com.tech.freak.wizardpager.model.Page
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks
import app.result.model.LoadResult
import pl.norravia.android.util.ToastUtils
import pl.velvolin.data.delivery.adding.DeliveryPostResult
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.data.delivery.adding.NewDeliveryDefinition
import pl.velvolin.delivery.activity.DoneDeliveryActivity
import pl.velvolin.delivery.fragment.DeliveryRequestParams
import pl.velvolin.delivery.fragment.fillParams
import pl.velvolin.delivery.fragment.NewDeliveryDialogFragment
import pl.velvolin.delivery.model.DeliverySummaryContract
import pl.velvolin.delivery.model.DeliverySummaryModel
import pl.velvolin.delivery.model.DeliveryWizard
import pl.velvolin.delivery.model.NewDeliveryLoader
import pl.velvolin.delivery.model.storage.DeliveryAddressStorage
import pl.velvolin.delivery.settings.AddressDataController
import pl.velvolin.delivery.settings.DeliveryBundle
import pl.velvolin.delivery.settings.DeliveryOptions
import pl.velvolin.fragments.loader.AuthAwareFragment

/**
 * Wizard that walks through the delivery pages and opens the new delivery dialog after the last one.
 */
class ShippingWizardFragment :
	AuthAwareFragment<NewDeliveryDefinition>(),
	ModelCallbacks,
	PageFragmentCallbacks,
	DeliverySummaryContract,
	NewDeliveryDialogFragment.Listener {

	private var pagerAdapter: WizardPagerAdapter? = null
	private var pager: ViewPager? = null
	private var nextButton: Button? = null

	private lateinit var wizardModel: DeliveryWizard
	private var pages: List<Page>? = null


	/**
	 * Starts disabled so that back on the first page falls through to the default handling.
	 * Pressing Next enables it once the pager has left page 0, each back press then steps one page back, and it turns itself off
	 * again on page 0.
	 */
	private val backCallback = object : OnBackPressedCallback(false) {
		// Turns itself off once it lands on page 0, so the next press gets the default handling.
		// For example, from page 2, two presses reach page 0 and a third leaves the screen.
		override fun handleOnBackPressed() {
			pager?.let {
				it.currentItem -= 1
				if (it.currentItem == 0) {
					isEnabled = false
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered with this fragment as the lifecycle owner, so the dispatcher only calls it
		// while the fragment is at least started.
		requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
	}

	override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
		// Keeps the pager and the Next button so that setupTabsContent can wire them once the
		// content is ready.
		val v = inflater.inflate(R.layout.activity_delivery_wizard, parent, false)
		pager = v.findViewById<ViewPager>(R.id.pager)
		nextButton = v.findViewById<Button>(R.id.next_button)
		return v
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The model is built here only if content already exists. The saved bundle is the one
		// onSaveInstanceState writes under the same key.
		content?.let { def ->
			wizardModel = DeliveryWizard(lifecycleActivity, def)
			savedInstanceState?.getBundle("wizard_model")?.let {
				wizardModel.load(it)
			}
		}
	}

	override fun setupTabsContent() {
		// The model is still uninitialized here when the definition was null during
		// onActivityCreated.
		if (!::wizardModel.isInitialized) {
			wizardModel = DeliveryWizard(lifecycleActivity, content)
		}
		// From here on the model calls onPageTreeChanged and onPageDataChanged on this fragment.
		wizardModel.registerListener(this)

		// newInstance always stores this key, even for a null title, so setDescription can receive
		// null.
		arguments?.let { bundle ->
			if (bundle.containsKey("delivery_title")) {
				wizardModel.shippingPage.setDescription(
					bundle.getString("delivery_title"))
			}
		}

		pagerAdapter = WizardPagerAdapter(childFragmentManager)
		pager?.adapter = pagerAdapter

		nextButton?.setOnClickListener {
			val currentPage = pager?.currentItem ?: 0

			// With 4 pages, indices 0 to 2 advance and index 3 opens the dialog. With no page list
			// the limit is -1, so any click opens the dialog.
			if (currentPage < (pages?.size ?: 0) - 1) {
				advanceFrom(currentPage)
			} else {
				showNewDeliveryDialog()
			}
			// Recomputed after every click, so back handling is on whenever the pager ended up
			// past page 0.
			backCallback.isEnabled = (pager?.currentItem ?: 0) > 0
		}

		// Fills the adapter with the model's current sequence. Until then it shows its one
		// placeholder page.
		onPageTreeChanged()
	}


	override fun createLoader(context: Context, id: Int, args: Bundle?): Loader<LoadResult<NewDeliveryDefinition>> {
		return NewDeliveryLoader(context)
	}

	override fun onGetPage(key: String): Page {
		// Page fragments look up their Page through this key lookup on the model.
		return wizardModel.findByKey(key)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// request code of the delivery summary screen
		if (requestCode == 8845) {
			// Any result code from that screen, including a cancel, finishes the host with
			// RESULT_OK.
			lifecycleActivity?.setResult(Activity.RESULT_OK)
			lifecycleActivity?.finish()
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The model is missing if content never arrived, and then nothing is saved.
		if (::wizardModel.isInitialized) {
			outState.putBundle("wizard_model", wizardModel.save())
		}
	}

	override fun onError(exception: Exception?) {
		ToastUtils.makeShortToastForFragment(this, R.string.connection_error)
	}

	override fun onPostResult(result: DeliveryPostResult) {
		// Only the first error entry is shown. A non-null empty error map shows nothing, and then
		// no address is saved and no summary opens.
		if (result.errors != null) {
			if (!result.errors!!.isEmpty()) {
				ToastUtils.makeToastForFragment(this, result.errors!!.entries.iterator().next().value)
			}
		} else {
			// The address is stored before the summary screen starts, and it is stored even when
			// there is no context to start that screen.
			buildAndSaveAddress()
			context?.let {
				val model = DeliverySummaryModel.create(it, getModel())
				DoneDeliveryActivity.startForResult(this, model, result, 8845)
			}
		}
	}

	override fun getModel(): DeliveryWizard {
		return wizardModel
	}

	/**
	 * Only the sender page is stored. A null city leaves the ids and names null and both flags
	 * false.
	 */
	private fun buildAndSaveAddress() {
		val senderController = AddressDataController(getModel().senderAddressPage)
		val city = senderController.city
		val userAddress = DeliveryUserAddress(
			value = senderController.name,
			cityId = city?.id,
			cityName = city?.label,
			phoneNum = senderController.phone,
			officePoints = city?.deliveryPoints,
			doorToDoor = city?.isDoorToDoor ?: false,
			courier = city?.isCourier ?: false
		)
		// The "post" address type stores only the office code. Any other type stores the street,
		// quarter and building fields.
		if ("post" == senderController.addressType) {
			val senderPostPoint = senderController.officePoint
			userAddress.officeCode = senderPostPoint?.officeCode
		} else {
			userAddress.streetName = senderController.street?.label
			userAddress.streetId = senderController.street?.id
			userAddress.quarterName = senderController.quarter?.label
			userAddress.quarterId = senderController.quarter?.id
			userAddress.streetNum = senderController.number
			userAddress.streetBl = senderController.block
			userAddress.streetEt = senderController.entrance
			userAddress.streetVh = senderController.floor
			userAddress.streetAp = senderController.apartment
			userAddress.streetOther = senderController.other
		}

		saveAddress(userAddress)
	}

	override fun createEmptyView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View? = null

	override fun onPageDataChanged(page: Page) {
	}

	private fun saveAddress(userAddress: DeliveryUserAddress) {
		DeliveryAddressStorage(context).setDeliveryAddress(userAddress)
	}

	private fun showNewDeliveryDialog() {
		val fm = fragmentManager
		// After state is saved, a click on the last page does nothing and no dialog appears.
		if (fm == null || fm.isStateSaved) {
			return
		}
		val args = buildDialogArgs(getModel())
		val dialog = NewDeliveryDialogFragment.newInstance(args)
		dialog.show(fm, "new_delivery_dialog")
		// Request code 323 marks this fragment as the dialog's target, which the Listener results
		// rely on.
		dialog.setTargetFragment(this, 323)
	}

	private fun advanceFrom(currentPage: Int) {
		// A required page whose fragment is missing or not complete keeps the pager where it is.
		val page = wizardModel.currentPageSequence?.get(currentPage)
		if (page?.isRequired == true) {
			(pagerAdapter?.getFragmentAt(currentPage))?.let { pageFragment ->
				if (pageFragment.isComplete) {
					pager?.setCurrentItem(nextPageIndex())
				}
			}
		} else {
			pager?.setCurrentItem(nextPageIndex())
		}
	}

	private fun buildDialogArgs(model: DeliveryWizard): MutableMap<String, String> {
		// Each controller reads its values from the matching wizard page in the model.
		val senderController = AddressDataController(model.senderAddressPage)
		val receiverController = AddressDataController(model.receiverAddressPage)
		val bundle = DeliveryBundle(model.shippingPage)
		val deliveryOptions = DeliveryOptions(model.paymentPage)

		val senderFragment = senderController.createDeliveryFragment()
		val receiverFragment = receiverController.createDeliveryFragment()
		val boxes = bundle.noOfPacks
		val weight = bundle.weight
		val boxOpening = bundle.boxOpening
		val boxSize = deliveryOptions.boxSize

		// Pack count and weight travel as their string forms.
		val params = DeliveryRequestParams(senderFragment, receiverFragment, weight.toString(), boxes.toString(), boxOpening, boxSize).buildParams()

		// Adds the remaining fields from the bundle, controllers and options to the same map.
		fillParams(params, bundle, senderController, receiverController, deliveryOptions)

		// Empty fields go as empty values, the form body takes no nulls.
		return params.mapValues { it.value.orEmpty() }.toMutableMap()
	}

	private fun nextPageIndex(): Int = (pager?.currentItem ?: 0) + 1

	/**
	 * The model calls this when its page sequence changes. The Next bounds check reads the
	 * refreshed list.
	 */
	override fun onPageTreeChanged() {
		pages = wizardModel.currentPageSequence
		pagerAdapter?.setPages(pages)
	}

	companion object {
		fun newInstance(title: String?): ShippingWizardFragment {
			val fragment = ShippingWizardFragment()
			fragment.arguments = bundleOf("delivery_title" to title)
			return fragment
		}
	}
}
