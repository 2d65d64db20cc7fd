/*
 * Drives the form for posting a new ad or editing an existing one. On each view creation it adds
 * the photo child fragment and loads the ad's adding data by id, with 0 for a new ad. Once the
 * data loads, it fills the text, contact and location inputs, and the chosen category builds its
 * parameters into fields; the dependant-parameters controller then makes inputs from them. Preview
 * and posting both read the inputs back into fields and build one flat request map, and posting is
 * refused while photos are uploading or have failed. A successful post goes to PostAdActivity, or
 * first to the safe-deal controller when delivery is active, which reports later through
 * postingStateData.
 */
package pl.velvolin.fragments.postad

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.result.callback.listener.ResultListener
import builder.StringCompositeValidator
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.entity.AdLocation
import com.norravia.common.entity.IdNamePair
import com.norravia.common.model.Location
import com.norravia.common.util.CrashLogger
import com.norravia.delivery.posting.PostDeliveryViewModel
import com.sirmamobile.prodavalnik.R
import com.syletia.olx.posting.PostingService
import com.syletia.posting.ParameterField
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import metrics.loading.trace.helper.LoadingHelper
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.norravia.android.util.AsyncTaskUtils
import pl.norravia.android.util.ToastUtils
import pl.norravia.location.viewmodel.GetUserCityViewModel
import pl.velvolin.activities.LocationChooserActivity
import pl.velvolin.activities.PostAdActivity
import pl.velvolin.data.ParametersController
import pl.velvolin.data.PostingResult
import pl.velvolin.data.fields.AddingPriceParameterField
import pl.velvolin.data.openapi.AdParam
import pl.velvolin.data.openapi.AdPhoto
import pl.velvolin.data.adding.Adding
import pl.velvolin.data.adding.AddingData
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.openapi.Ad
import pl.velvolin.features.safedeal.controller.DeliveryPostController
import pl.velvolin.features.safedeal.controller.SafeDealController
import pl.velvolin.features.safedeal.domain.state.PostingState
import pl.velvolin.features.safedeal.utils.SafeDealHelper
import pl.velvolin.filtering.CategoryFilteringActivity
import pl.velvolin.fragments.BaseFragment
import pl.velvolin.helpers.params.PostParameterConverter
import pl.velvolin.logic.Categories
import pl.norravia.validators.exceptions.ValidationException
import pl.velvolin.logic.post.PostAdDependantParametersController
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.routing.Routing
import pl.velvolin.widgets.inputs.InputBase
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.api.InputTextEdit

/**
 * The posting form: loads the ad's adding data (empty for a new ad), builds the category's fields,
 * and sends the filled form; the result goes to PostAdActivity.
 */
class PostAdFragment : BaseFragment() {

    /**
     * Injected by Koin on first access; its postAd and previewAd run on the IO dispatcher.
     */
    val postingService: PostingService by inject()
    val dispatcherProvider: DispatcherProvider by inject()
    val crashLogger: CrashLogger by inject()
    private val postParameterConverter: PostParameterConverter by inject()
    /**
     * Gives the currency list and default currency used for the preview's price label.
     */
    private val searchParameters: ParametersController by inject()

    val userCityViewModel: GetUserCityViewModel by viewModel()
    /**
     * The parameters lambda runs at first access, so it sees the adId that onCreate set only when
     * the model is first used after onCreate.
     */
    val postDeliveryViewModel: PostDeliveryViewModel by viewModel { parametersOf(adId) }

    /** Safe-deal options of the form, when the app provides them. */
    var safeDealController: SafeDealController? = null

    val locationLoadingHelper = LoadingHelper("post_ad_location")

    /** The form's fields by their posting key, in display order. */
    val fields = LinkedHashMap<String, ParameterField>()

    /**
     * Set by onAddingLoaded and cleared by resetForm. At posting time it supplies the saved photo
     * list, the safe-deal data and the SMS-verification flag.
     */
    var adding: Adding? = null
        private set

    /**
     * 0 means a new ad; a non-zero id is sent as the ad to edit and marks the result as an edit.
     */
    var adId: Int = 0
        private set

    /**
     * Only whether it is present matters here: it decides shouldShowCancelButton.
     */
    private var source: String? = null
    private var categoryId: String? = null
    /**
     * Passed unchanged to PostAdActivity with every posting result.
     */
    private var personalPostData: Map<String, String> = emptyMap()
    /**
     * Survives recreation through onSaveInstanceState.
     */
    private var postDeliveryStarted = false

    private var titleInput: EditText? = null
    private var descriptionInput: EditText? = null
    private var fieldsContainer: LinearLayout? = null
    private var categoryChooser: TextView? = null
    private var locationChooser: TextView? = null
    private var contactPersonView: InputTextEdit? = null
    private var phoneNumberView: InputTextEdit? = null
    /**
     * Built in showFields once the category's fields exist; until then it is null, and showErrors
     * skips the parameter inputs.
     */
    private var parametersController: PostAdDependantParametersController? = null

    /** The ad's place: what the location chooser returned, or the saved or the user's own. */
    private var location: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing id reads as 0, that is, a new ad.
        adId = args.getInt(KEY_AD_ID, 0)
        source = args.getString(KEY_SOURCE)
        categoryId = args.getString(KEY_CATEGORY_ID)
        // A missing value, or one that is not a map, falls back to an empty map.
        @Suppress("UNCHECKED_CAST")
        personalPostData = (args.getSerializable(KEY_PERSONAL_DATA) as? Map<String, String>) ?: emptyMap()
        postDeliveryStarted = savedInstanceState?.getBoolean(KEY_DELIVERY_STARTED) ?: false
        // The controller is looked up only when delivery is enabled, and even then it is null when
        // Koin has no binding for it.
        safeDealController = if (SafeDealHelper.isDeliveryEnabled()) getKoin().getOrNull() else null
        // Restores the controller's saved state only on recreation, after it has been obtained
        // above.
        savedInstanceState?.let { safeDealController?.restoreState(it) }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_postad, parent, false)
        titleInput = view.findViewById(R.id.adTitle)
        descriptionInput = view.findViewById(R.id.edtDescription)
        fieldsContainer = view.findViewById(R.id.dependant_parameters_container)
        categoryChooser = view.findViewById<TextView>(R.id.categoryChooser).apply {
            setOnClickListener {
                // Passes "0" while no category is chosen; the pick comes back in onActivityResult
                // under CategoryFilteringActivity.REQUEST_CODE.
                CategoryFilteringActivity.start(this@PostAdFragment, categoryId ?: "0", null, null, null, null, null)
            }
        }
        locationChooser = view.findViewById<TextView>(R.id.locationChooser).apply {
            // The chosen place comes back in onActivityResult under the "location" extra.
            setOnClickListener { LocationChooserActivity.start(this@PostAdFragment, true) }
        }
        contactPersonView = view.findViewById<InputTextEdit>(R.id.contactPersonView).apply { title = getString(R.string.contact_person) }
        phoneNumberView = view.findViewById<InputTextEdit>(R.id.phoneNumberView).apply {
            title = getString(R.string.phone_number)
            inputType = InputMethod.PHONE
        }
        view.findViewById<View>(R.id.previewAdBtn).setOnClickListener { previewAd() }
        view.findViewById<View>(R.id.postAdBtn).setOnClickListener { postAd() }
        // Cancel behaves like the hosting activity's back button.
        view.findViewById<View>(R.id.cancelBtn).setOnClickListener { lifecycleActivity?.onBackPressed() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager has already restored the photo fragment, so a new one
        // is added only when none is found.
        if (childFragmentManager.findFragmentById(R.id.photosContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.photosContainer, PostAdPhotoFragment()).commit()
        }
        // delivery offered with the ad: its switch and weights, and the posted ad's delivery set before the result shows
        (safeDealController as? DeliveryPostController)?.let { controller ->
            controller.init(layoutInflater, view.findViewById(R.id.deliveryContainer), savedInstanceState)
            // Observed with the view's lifecycle, so a Posted state reaches the activity only
            // while this view is alive.
            controller.postingStateData.observe(viewLifecycleOwner) { state ->
                if (state is PostingState.Posted) {
                    (lifecycleActivity as? PostAdActivity)?.onPostingResult(state.postingResult, personalPostData)
                }
            }
        }
        // Runs on every view creation, so coming back to the fragment reloads the adding data and
        // rebuilds the fields.
        loadAdding()
    }

    /**
     * Looked up each time instead of stored, so it finds whichever instance the child manager has
     * restored.
     */
    private val photoFragment: PostAdPhotoFragment?
        get() = childFragmentManager.findFragmentById(R.id.photosContainer) as? PostAdPhotoFragment

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_DELIVERY_STARTED, postDeliveryStarted)
        // Saved next to the flag so that onCreate of the next instance can restore it.
        safeDealController?.saveState(outState)
    }

    /**
     * The fragment can outlive its view; every use of these references goes through ?., so calls
     * made before the next createContentView do nothing.
     */
    override fun onDestroyView() {
        titleInput = null
        descriptionInput = null
        fieldsContainer = null
        categoryChooser = null
        locationChooser = null
        contactPersonView = null
        phoneNumberView = null
        parametersController = null
        super.onDestroyView()
    }

    private fun loadAdding() {
        showProgress()
        // Sends the ad id as text, "0" for a new ad; the result comes back through
        // AddingTaskListener to this fragment.
        AsyncTaskUtils.executeParallel(AddAdTask(AddingTaskListener(this), adId.toString(), null))
    }

    /** Clears what was typed and loads the form again. */
    fun resetForm() {
        // categoryId and location are not cleared, so the reload rebuilds the same category and
        // keeps the chosen place.
        fields.clear()
        adding = null
        titleInput?.setText("")
        descriptionInput?.setText("")
        fieldsContainer?.removeAllViews()
        // With no view, nothing loads here; onViewCreated calls loadAdding itself when the view is
        // built.
        if (view != null) {
            loadAdding()
        }
    }

    /** The fields as they stand, for the posting events. */
    fun trackingData(): Map<String, ParameterField> = fields

    /**
     * A form opened with a source gets a cancel button.
     */
    fun shouldShowCancelButton(): Boolean = source != null

    /** Delivery is offered for an edited ad when its flag is on and the app provides it. */
    fun shouldStartPostDelivery(): Boolean =
        adId != 0 && PostDeliveryEnabled() &&
            getKoin().getOrNull<PostDeliveryViewModel> { parametersOf(adId) } != null

    fun isPostDeliveryStarted() = postDeliveryStarted

    fun setPostDeliveryStarted(started: Boolean) {
        postDeliveryStarted = started
    }

    /** Puts the saved values of the ad into the form's fields. */
    fun applyAdding(adding: Adding) {
        // Without addingData nothing is applied, not even the read-only marks below.
        val data = adding.addingData ?: return
        // Only keys already in fields are filled; a saved value for a parameter the current
        // category lacks is skipped.
        data.params?.params?.forEach { (key, values) ->
            fields[key]?.setValue(values)
        }
        // Attributes the form data lists as disabled become read-only, matched by the same key as
        // the values.
        adding.formData?.disabledAttributes?.keys?.forEach { key -> fields[key]?.isReadOnly = true }
    }

    private fun onAddingLoaded(loaded: Adding) {
        adding = loaded
        val data = loaded.addingData
        titleInput?.setText(data?.title.orEmpty())
        descriptionInput?.setText(data?.description.orEmpty())
        contactPersonView?.value = data?.personName
        phoneNumberView?.value = data?.phone
        val cityId = data?.cityId
        // The saved city is used only when no place was chosen yet and its id is neither empty nor
        // "0"; a place the user picked before the load arrived is kept.
        if (location == null && data != null && !cityId.isNullOrEmpty() && cityId != "0") {
            // Coordinates become text because buildRequest puts them straight into the string
            // request.
            setLocation(Location(data.cityLabel.orEmpty(), cityId, data.districtId, data.regionId, null,
                data.latitude?.toString(), data.longitude?.toString(), 0, null))
        }
        // A category from the arguments wins over the saved one: arguments "15" with saved "20"
        // builds category 15.
        val category = categoryId ?: data?.categoryId
        // With no category the form stays without parameter inputs until the user picks one.
        if (category.isNullOrEmpty() || category == "0") {
            return
        }
        chooseCategory(category)
    }

    /** Takes the category and builds the inputs of its parameters. */
    private fun chooseCategory(id: String) {
        categoryId = id
        // Shows the raw id when there is no context or the category is not found.
        categoryChooser?.text = context?.let { Categories.findCategory(it, id)?.name } ?: id
        categoryChooser?.error = null
        // The previous category's fields are dropped before the new ones arrive, so switching
        // category never mixes parameters.
        fields.clear()
        fieldsContainer?.removeAllViews()
        // Fields are loaded on the IO dispatcher; the callback then launches on lifecycleScope,
        // whose default dispatcher is the main thread, before any input is built.
        lifecycleScope.launch(dispatcherProvider.io()) {
            addExtraFields(this@PostAdFragment, id) {
                lifecycleScope.launch { showFields() }
            }
        }
    }

    private fun setLocation(place: Location) {
        location = place
        // Clearing the error removes a server message left from an earlier post.
        locationChooser?.text = place.displayName
        locationChooser?.error = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is ignored for all three requests.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            CategoryFilteringActivity.REQUEST_CODE ->
                data?.getParcelableExtra<SimpleCategory>(CategoryFilteringActivity.RESULT_CATEGORY)?.let { chooseCategory(it.id) }
            REQUEST_LOCATION -> data?.getParcelableExtra<Location>("location")?.let { setLocation(it) }
            // An OK result under REQUEST_PREVIEW posts the ad at once with the form as it stands.
            REQUEST_PREVIEW -> postAd()
        }
    }

    /** One input per field, of the kind the field's type asks for (price, date, chips, ...). */
    private fun showFields() {
        // The fields may arrive after the view was destroyed; then nothing is built.
        val view = view ?: return
        val context = context ?: return
        parametersController = PostAdDependantParametersController(view, this, context).apply {
            setFields(fields.values.toList())
            // Each change in an input checks the delivery offer again, for example after a new
            // price.
            changeListener = { showDeliveryOffer() }
        }
        // Also checked once right after the inputs are built, before any change.
        showDeliveryOffer()
    }

    /** Delivery is offered with the ad while its category and price allow it. */
    private fun showDeliveryOffer() {
        val controller = safeDealController ?: return
        // The inputs are read back first, so the controller sees the values now on screen.
        readForm()
        // The copy keeps the extra category_id entry out of the form's own fields.
        val form = LinkedHashMap<String, ParameterField>(fields)
        categoryId?.let { form["category_id"] = ParameterField("category_id", "category_id", "", it) }
        controller.showPostingForm(form, adding?.addingData?.safedeal)
    }

    /** Puts the server's message of each field under that field. */
    private fun showErrors(errors: Map<String, String>) {
        // Keys are the request's field names without the data[] wrapper. A key missing from the
        // map sets null, which clears that input's earlier error.
        titleInput?.error = errors["title"]
        descriptionInput?.error = errors["description"]
        categoryChooser?.error = errors["category_id"]
        // A district error shows only when there is no city error; both go under the location
        // chooser.
        locationChooser?.error = errors["city_id"] ?: errors["district_id"]
        parametersController?.showErrors(errors)
    }

    private fun readForm() {
        // Only direct children of the container are read, and a child that is not an InputBase is
        // skipped.
        val container = fieldsContainer ?: return
        for (i in 0 until container.childCount) {
            val input = container.getChildAt(i) as? InputBase ?: continue
            // Copies each input's value into its field, which buildRequest and the delivery offer
            // then read.
            input.parameterField?.value = input.value
        }
    }

    private fun postAd() {
        // Photos are checked first: while any upload has failed or is still running, nothing is
        // sent. With no photo fragment the result is null, which falls to else, and posting goes
        // on.
        when (photoFragment?.getPhotoSendStatus()) {
            PhotoSendStatus.StillSendingPhotos -> {
                ToastUtils.makeShortToastText(context, getString(R.string.post_ad_photos_sending))
                return
            }
            PhotoSendStatus.PhotosSendingError -> {
                ToastUtils.makeShortToastText(context, getString(R.string.post_ad_photos_error))
                return
            }
            else -> Unit
        }
        // The text rules are checked locally, so their errors show under the inputs without a
        // request.
        if (!isTextValid()) {
            return
        }
        val request = buildRequest()
        showProgress()
        lifecycleScope.launch {
            try {
                val response = withContext(dispatcherProvider.io()) {
                    // A new ad is posted with an empty id, an edit with its id as text.
                    postingService.postAd(if (adId == 0) "" else adId.toString(), request)
                }
                // Hidden before the response is checked, so neither the error path nor the success
                // path leaves the progress showing.
                hideProgress()
                val postedId = response.adId
                // A response counts as failed when it has no ad id or carries any error, even if
                // an id is present.
                if (postedId.isNullOrEmpty() || response.formErrors.isNotEmpty() || response.errors.isNotEmpty()) {
                    // Form errors and general errors merge into one map; on a duplicate key the
                    // general error wins.
                    showErrors(response.formErrors + response.errors)
                    // The toast shows the first error message, else the response's own message,
                    // else the default text.
                    val message = (response.formErrors.values + response.errors.values).firstOrNull() ?: response.message
                    ToastUtils.makeShortToastText(context, message ?: getString(R.string.post_ad_error))
                    return@launch
                }
                val result = PostingResult(
                    postedId,
                    categoryId = categoryId,
                    isLogged = true,
                    isEdit = adId != 0,
                    adUrl = response.adUrl,
                    paymentUrl = response.paymentUrl,
                    photosCount = photoFragment?.photos?.size ?: 0,
                    ad = null,
                    isSmsVerification = adding?.isNeedSmsVerification == true
                )
                val controller = safeDealController
                // With an active safe-deal, the result reaches PostAdActivity only through the
                // postingStateData observer set up in onViewCreated.
                if (controller != null && controller.isSafeDealActive()) {
                    // the result follows once the ad's delivery is set (postingStateData)
                    controller.onPostingSuccess(result)
                } else {
                    (lifecycleActivity as? PostAdActivity)?.onPostingResult(result, personalPostData)
                }
            } catch (e: Exception) {
                // Any exception, including a failed request, ends in the generic toast; the
                // message is logged only when it is non-empty.
                hideProgress()
                e.message?.takeIf { it.isNotEmpty() }?.let { crashLogger.log(it) }
                ToastUtils.makeShortToastText(context, getString(R.string.post_ad_error))
            }
        }
    }

    /** Title and description meet the app's own rules; each broken rule shows under its input. */
    private fun isTextValid(): Boolean {
        // With no context the form counts as invalid and nothing is sent.
        val context = context ?: return false
        // Both validators run even when the title fails, so both inputs show their errors at once;
        // a missing input counts as valid.
        val title = titleInput?.let { isValid(it, PostadValidators.createTitleValidator(context)) } ?: true
        val description = descriptionInput?.let { isValid(it, PostadValidators.createDescriptionValidator(context)) } ?: true
        return title && description
    }

    /**
     * The validator reports a broken rule by throwing ValidationException, and that exception
     * becomes the input's error text.
     */
    private fun isValid(input: EditText, validator: StringCompositeValidator): Boolean = try {
        validator.validate(input.text.toString())
        input.error = null
        true
    } catch (e: ValidationException) {
        input.error = PostadValidators.getErrorMessage(input.context, e)
        false
    }

    /** The form as the posting service takes it; an edited ad keeps its photos while none are picked. */
    private fun buildRequest(): HashMap<String, String> {
        // Reads the inputs into fields first, so the converter sees what is on screen.
        readForm()
        // The converter's output is copied into a mutable map, and the fixed keys below overwrite
        // any entries of the same name.
        val request = HashMap(postParameterConverter.convert(fields))
        request["data[title]"] = titleInput?.text?.toString().orEmpty()
        request["data[description]"] = descriptionInput?.text?.toString().orEmpty()
        // Contact values are trimmed; a null value sends an empty string.
        contactPersonView?.let { request["data[person]"] = it.value.orEmpty().trim() }
        phoneNumberView?.let { request["data[phone]"] = it.value.orEmpty().trim() }
        categoryId?.let { request["data[category_id]"] = it }
        location?.let { place ->
            place.cityId?.let { request["data[city_id]"] = it }
            // An empty district is left out instead of being sent as "".
            place.districtId?.takeIf { it.isNotEmpty() }?.let { request["data[district_id]"] = it }
            place.latitude?.let { request["data[map_lat]"] = it }
            place.longitude?.let { request["data[map_lon]"] = it }
        }
        val images = photoFragment?.getApolloImages().orEmpty()
        // getApolloImages includes only sent photos. When it is empty, as for an edited ad whose
        // photos were not touched, the adding's saved list goes instead.
        request["data[apollo_images]"] = images.ifEmpty { adding?.addingData?._apolloImages.orEmpty() }
        return request
    }

    /** Checks the form on the server and shows the ad as it would look. */
    private fun previewAd() {
        // Builds the same request as posting but skips the photo and text checks that postAd
        // makes.
        val request = buildRequest()
        showProgress()
        lifecycleScope.launch {
            try {
                val response = withContext(dispatcherProvider.io()) { postingService.previewAd(request) }
                hideProgress()
                val errors = response.errors.orEmpty()
                // Without a preview id there is nothing to show, so the result is handled like an
                // error even when it carries no messages.
                if (errors.isNotEmpty() || response.previewAdId == null) {
                    showErrors(errors)
                    return@launch
                }
                val place = location
                // Built locally from the request and the form; only the id comes from the
                // response. The city is set only when its id is numeric, and photos point at their
                // local files, sent or not.
                val ad = Ad(
                    id = response.previewAdId?.id ?: "0",
                    title = request["data[title]"].orEmpty(),
                    description = request["data[description]"],
                    category = Ad.Category(categoryId, null),
                    params = listOfNotNull(previewPrice()).toMutableList(),
                    location = AdLocation(city = place?.cityId?.toIntOrNull()?.let { IdNamePair(it, place.name) }),
                    photos = photoFragment?.photos?.map { AdPhoto(it.width, it.height, Uri.fromFile(File(it.localPath)).toString()) }?.toMutableList()
                )
                Routing.openAdPreview(this@PostAdFragment, ad, null)
            } catch (e: Exception) {
                hideProgress()
                e.message?.takeIf { it.isNotEmpty() }?.let { crashLogger.log(it) }
                ToastUtils.makeShortToastText(context, getString(R.string.post_ad_error))
            }
        }
    }

    /** The typed price as the ad page's price param holds it (amount, kind, currency and its label); null without one. */
    private fun previewPrice(): AdParam? {
        // Only the first price field counts.
        val field = fields.values.filterIsInstance<AddingPriceParameterField>().firstOrNull() ?: return null
        val values = field.hashMapValue ?: return null
        val amount = values[AddingPriceParameterField.KEY_PRICE_VALUE].orEmpty()
        // A missing type is treated as "price".
        val type = values[AddingPriceParameterField.KEY_PRICE_TYPE].orEmpty().ifEmpty { "price" }
        // A plain price with no amount gives no param; other types go on with a null value.
        if (type == "price" && amount.isEmpty()) return null
        val currency = values[AddingPriceParameterField.KEY_PRICE_CURRENCY]
            ?.let { code -> searchParameters.currencies.firstOrNull { it.code == code } } ?: searchParameters.defaultCurrency
        // The raw code is kept even when it is not in the list. "arranged" is true only for
        // exactly "1". Amount "250" with symbol "$" gives label "250 $"; with no symbol, trim
        // drops the space, leaving "250".
        val value = hashMapOf<String, Any?>(
            "value" to amount.ifEmpty { null },
            "type" to type,
            "currency" to (values[AddingPriceParameterField.KEY_PRICE_CURRENCY] ?: currency?.code),
            "arranged" to (values[AddingPriceParameterField.KEY_PRICE_ARRANGED] == "1"),
            "label" to amount.takeIf { it.isNotEmpty() }?.let { "$it ${currency?.symbol.orEmpty()}".trim() }
        )
        return AdParam("price", field.label, AdParam.TYPE_PRICE, value)
    }

    /** Receives the loaded adding data of the form. */
    class AddingTaskListener(val fragment: PostAdFragment) : ResultListener<Adding?, Exception?> {

        fun resetState() {
            fragment.showContent()
        }

        override fun onSuccess(data: Adding?) {
            // A null result is handled like a failure.
            if (data == null) {
                onError(null)
                return
            }
            // The form is filled first; then the finished callback gets the adding data, or an
            // empty AddingData when there is none.
            fragment.onAddingLoaded(data)
            TaskFinishedSuccessfullyCallback(this, data.addingData ?: AddingData()).invoke()
        }

        override fun onError(error: Exception?) {
            fragment.hideProgress()
            fragment.showError()
        }

        override fun onComplete() {
        }
    }

    /** Collects the form's start values; the activity turns them into arguments. */
    class Builder {
        private val args = Bundle()

        fun setSource(source: String?) = apply { args.putString(KEY_SOURCE, source) }
        fun setAdId(adId: Int) = apply { args.putInt(KEY_AD_ID, adId) }
        fun setCategoryId(categoryId: String?) = apply { args.putString(KEY_CATEGORY_ID, categoryId) }
        fun setPersonalPostData(data: Map<String, String>?) = apply {
            // Copied into a HashMap so the map can be stored as Serializable; null stores null.
            args.putSerializable(KEY_PERSONAL_DATA, data?.let { HashMap(it) })
        }
        fun setPhotos(photos: List<Parcelable>?) = apply {
            args.putParcelableArrayList(KEY_PHOTOS, photos?.let { ArrayList(it) })
        }
        fun setOpenedFromModeratedAds(opened: Boolean) = apply { args.putBoolean(KEY_MODERATED, opened) }

        /**
         * A copy of the bundle, so later builder calls do not change a fragment already built.
         */
        fun build() = PostAdFragment().apply { arguments = Bundle(args) }
    }

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_AD_ID = "adId"
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_PERSONAL_DATA = "personalPostData"
        private const val KEY_PHOTOS = "photosToInit"
        private const val KEY_MODERATED = "isOpenedFromModeratedAds"
        private const val KEY_DELIVERY_STARTED = "isPostDeliveryStarted"
        private const val REQUEST_LOCATION = 1237
        private const val REQUEST_PREVIEW = 9382
    }
}
