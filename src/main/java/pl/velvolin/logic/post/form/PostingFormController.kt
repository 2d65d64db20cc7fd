/*
 * Connects a posting form's input widgets to named backend fields: it finds the views in a layout,
 * registers each under one or more field keys, and then moves parameter fields, entered values and
 * error messages between those keys and the views. bindViews must run first, because every other
 * method reads its lateinit views and the key map it fills. setValidators installs validators and
 * analytics listeners that build tracking events by reflection when a field is first activated or
 * fails validation. showErrors, collectAllErrors, isBasicFieldsValid and
 * copyFieldValuesToParameters then drive the validate, report and submit cycle on the same key
 * map.
 */
package pl.velvolin.logic.post.form

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norravia.common.util.PhotoLoader
import com.norravia.ui.common.ThemeColors
import com.syletia.posting.ParameterField
import javax.inject.Provider
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.norravia.location.picker.LocationPickerListener
import pl.norravia.location.picker.LocationPickerListenerHolder
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.logic.post.ParameterFieldsHolder
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.tracker2.BaseTracker
import pl.velvolin.tracker2.event.posting.PostingCategoryClickEvent
import pl.velvolin.tracker2.event.posting.PostingCategoryValidEvent
import pl.velvolin.tracker2.event.posting.PostingDescriptionClickEvent
import pl.velvolin.tracker2.event.posting.PostingDescriptionValidEvent
import pl.velvolin.tracker2.event.posting.PostingEmailClickEvent
import pl.velvolin.tracker2.event.posting.PostingEmailValidEvent
import pl.velvolin.tracker2.event.posting.PostingLocationClickEvent
import pl.velvolin.tracker2.event.posting.PostingLocationValidEvent
import pl.velvolin.tracker2.event.posting.PostingPersonClickEvent
import pl.velvolin.tracker2.event.posting.PostingPersonValidEvent
import pl.velvolin.tracker2.event.posting.PostingPhoneClickEvent
import pl.velvolin.tracker2.event.posting.PostingPhoneValidEvent
import pl.velvolin.tracker2.event.posting.PostingPrivateBusinessClickEvent
import pl.velvolin.tracker2.event.posting.PostingPrivateBusinessValidEvent
import pl.velvolin.tracker2.event.posting.PostingTitleClickEvent
import pl.velvolin.tracker2.event.posting.PostingTitleValidEvent
import pl.velvolin.widgets.inputs.GenericInputBase
import pl.velvolin.widgets.inputs.InputBase
import pl.velvolin.widgets.inputs.InputCheckbox
import pl.velvolin.widgets.inputs.InputChip
import pl.velvolin.widgets.inputs.InputChooser
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.InputTextEdit

/**
 * The constructor values are read lazily. isUserLoggedIn is queried only in bindMappedFields, and
 * postingId is attached to every tracking event this controller builds.
 */
class PostingFormController(
        private val formFieldsInterface: ParameterFieldsHolder,
        private val isEditing: Boolean,
        private val isUserLoggedIn: Provider<Boolean>,
        private val postingId: String
) {

    lateinit var titleView: InputTextEdit
    private lateinit var descriptionView: InputTextEdit
    private lateinit var contactPersonView: InputTextEdit
    private lateinit var emailView: InputTextEdit
    private lateinit var phoneNumberView: InputTextEdit
    lateinit var categoryView: InputChooser
    lateinit var locationView: InputChooser
    lateinit var privateBusinessView: InputChip
    lateinit var offerSeekView: InputChip

    lateinit var previewAdButton: TextView
    lateinit var postAdButton: Button
    lateinit var newsletterCheckbox: InputCheckbox

    lateinit var categorySelectedView: ConstraintLayout
    /**
     * Holds the nine inputs that isBasicFieldsValid checks. The newsletter checkbox is not among
     * them.
     */
    private lateinit var basicFields: Array<InputBase>

    lateinit var mapContainer: FrameLayout

    /**
     * Holds the vertical position of the highest visible field that received an error during the
     * current showErrors pass. The value -1 means no such field has been seen yet.
     */
    private var firstErrorTop: Int = 0
    lateinit private var postAdIndicator: View
    private lateinit var submitContainer: View

    /** Maps backend field names to their primary view for error display / value sync. */
    private val inputsByKey: MutableMap<String, InputBase> = LinkedHashMap()

    /**
     * Defaults to the shared holder object. Nothing in this class reads it, so callers may replace
     * it freely.
     */
    var locationService: LocationPickerListener = LocationPickerListenerHolder

    /**
     * Installs a listener that builds and sends the given event class whenever the input fails
     * validation. The class is created through a public constructor that takes a single primitive
     * boolean, because Boolean::class.java is the primitive type.
     */
    private fun attachValidationTracker(input: InputBase,
                                        isEditing: Boolean,
                                        isSafeDealAvailable: Boolean?,
                                        clazz: Class<out BaseTracker?>) {
        input.setValidationResultInterface(object : GenericInputBase.ValidationResultListener {
            override fun onInvalid() {
                try {
                    // When editing, the event carries the existing ad id. For a new posting it
                    // carries the currently visible posting fields instead.
                    if (isEditing) {
                        val tracker = clazz.getConstructor(Boolean::class.java).newInstance(isEditing)
                                ?.withAdId(getAdId())
                                ?.withSafeDeal(isSafeDealAvailable)
                                ?.withPostingId(postingId)
                                ?.withCategory(getCategoryId())
                        tracker?.track(input.context)
                    } else {
                        val tracker = clazz.getConstructor(Boolean::class.java).newInstance(isEditing)
                                ?.withPostingFields(formFieldsInterface.visibleFields)
                                ?.withSafeDeal(isSafeDealAvailable)
                                ?.withPostingId(postingId)
                                ?.withCategory(getCategoryId())
                        tracker?.track(input.context)
                    }
                } catch (e: Exception) {
                }
            }

            override fun onValid() {}
        })
    }

    /**
     * Keeps the smallest top coordinate among visible fields that showed an error. For example,
     * with a start value of -1, a title at top 120 and an email at top 480, the result is 120. A
     * start of 0 is only replaced by a negative top.
     */
    private fun trackTopmostVisible(w: View) {
        if (w.visibility != View.VISIBLE) return
        if (firstErrorTop == -1 || firstErrorTop > w.top) {
            firstErrorTop = w.top
        }
    }

    /**
     * Installs a listener that fires the given event class when the input reports onDisabled. It
     * uses the same reflective construction as attachValidationTracker.
     */
    private fun attachStatusTracker(input: InputBase,
                                    isEditing: Boolean,
                                    isSafeDealAvailable: Boolean?,
                                    clazz: Class<out BaseTracker?>) {
        input.setStatusChangeInterface(object : GenericInputBase.StatusChangeListener {
            override fun onDisabled() {
                try {
                    if (isEditing) {
                        // When editing, nothing is sent until the form fields contain an "id".
                        // When one is present, the event also gets user info, which the
                        // new-posting branch does not add.
                        if (getAdId() != null) {
                            val tracker = clazz.getConstructor(Boolean::class.java).newInstance(isEditing)
                                    ?.withAdId(getAdId())
                                    ?.withUserInfo()
                                    ?.withSafeDeal(isSafeDealAvailable)
                                    ?.withPostingId(postingId)
                                    ?.withCategory(getCategoryId())
                            tracker?.track(input.context)
                        }
                    } else {
                        val tracker = clazz.getConstructor(Boolean::class.java).newInstance(isEditing)
                                ?.withPostingFields(formFieldsInterface.visibleFields)
                                ?.withSafeDeal(isSafeDealAvailable)
                                ?.withPostingId(postingId)
                                ?.withCategory(getCategoryId())
                        tracker?.track(input.context)
                    }
                } catch (e: Exception) {
                }
            }

            override fun onEnabled() {}
        })
    }

    /**
     * Pairs each of the eight tracked inputs with its click event and valid event. The offer/seek
     * chip and the newsletter checkbox get no trackers.
     */
    private fun attachTrackers(isEditing: Boolean, isSafeDealAvailable: Boolean?) {
        attachEventTrackers(
                input = titleView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingTitleClickEvent::class.java,
                validationTracker = PostingTitleValidEvent::class.java)
        attachEventTrackers(
                input = descriptionView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingDescriptionClickEvent::class.java,
                validationTracker = PostingDescriptionValidEvent::class.java)
        attachEventTrackers(
                input = contactPersonView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingPersonClickEvent::class.java,
                validationTracker = PostingPersonValidEvent::class.java)
        attachEventTrackers(
                input = emailView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingEmailClickEvent::class.java,
                validationTracker = PostingEmailValidEvent::class.java)
        attachEventTrackers(
                input = phoneNumberView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingPhoneClickEvent::class.java,
                validationTracker = PostingPhoneValidEvent::class.java)
        attachEventTrackers(
                input = locationView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingLocationClickEvent::class.java,
                validationTracker = PostingLocationValidEvent::class.java)
        attachEventTrackers(
                input = categoryView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingCategoryClickEvent::class.java,
                validationTracker = PostingCategoryValidEvent::class.java)
        attachEventTrackers(
                input = privateBusinessView,
                isEditing = isEditing,
                isSafeDealAvailable = isSafeDealAvailable,
                statusTracker = PostingPrivateBusinessClickEvent::class.java,
                validationTracker = PostingPrivateBusinessValidEvent::class.java)
    }

    fun getInput(key: String): InputBase? = inputsByKey[key]

    /**
     * Returns the live map, so entries come back in registration order because the map is a
     * LinkedHashMap. Several keys can point to the same view.
     */
    fun getInputs(): Map<String, InputBase> = inputsByKey

    private fun applyFieldValue(errors: MutableMap<String, String>, key: String, clearWhenMissing: Boolean) {
        val input = inputsByKey[key] ?: return
        applyValue(input, errors, key, clearWhenMissing)
    }

    /**
     * Focus is cleared on every call. If clearWhenMissing is false, an existing error is left in
     * place when the key has no entry in errors.
     */
    private fun applyValue(input: InputBase, errors: MutableMap<String, String>, key: String, clearWhenMissing: Boolean) {
        input.clearFocus()
        if (errors.containsKey(key)) {
            input.setError(errors[key])
            trackTopmostVisible(input)
        } else if (clearWhenMissing) {
            input.setError("")
        }
    }

    /** Wire backend field names to their primary input view. */
    private fun registerInputs() {
        // city_id, district_id and region_id all map to locationView. An error under any of these
        // keys therefore appears on the single location chooser.
        inputsByKey["category_id"] = categoryView
        inputsByKey["city_id"] = locationView
        inputsByKey["district_id"] = locationView
        inputsByKey["region_id"] = locationView
        inputsByKey["private_business"] = privateBusinessView
        inputsByKey["offer_seek"] = offerSeekView
        inputsByKey["title"] = titleView
        inputsByKey["description"] = descriptionView
        inputsByKey["person"] = contactPersonView
        inputsByKey["email"] = emailView
        inputsByKey["phone"] = phoneNumberView
        inputsByKey["newsletter"] = newsletterCheckbox
    }

    private fun attachEventTrackers(input: InputBase,
                                    isEditing: Boolean,
                                    isSafeDealAvailable: Boolean?,
                                    statusTracker: Class<out BaseTracker?>,
                                    validationTracker: Class<out BaseTracker?>) {
        attachStatusTracker(input, isEditing, isSafeDealAvailable, statusTracker)
        attachValidationTracker(input, isEditing, isSafeDealAvailable, validationTracker)
    }

    /**
     * Copies only into inputs that are GenericInputBase, because only those expose a value.
     * Nothing happens if the key has no input or no matching parameter.
     */
    private fun copyValueToParameter(parameters: Map<String, ParameterField>, key: String) {
        val parameterField = parameters[key]
        val input = inputsByKey[key] as? GenericInputBase ?: return
        parameterField?.setValue(input.value)
    }

    private fun copyValuesToParameters(parameters: Map<String, ParameterField>, vararg keys: String) {
        keys.forEach { copyValueToParameter(parameters, it) }
    }

    private fun setParameterField(parameter: ParameterField, key: String) {
        val input = inputsByKey[key] ?: return
        input.setParameterField(parameter)
    }

    private fun bindParameterField(parameters: Map<String, ParameterField>, key: String) {
        val parameterField = parameters[key]
        parameterField?.let {
            setParameterField(it, key)
        }
    }

    /**
     * Drops "email" when isUserLoggedIn is true. In that case the email input receives no
     * parameter field from this call, and every other key is bound if the map contains it.
     */
    private fun bindParameterFieldsIf(parameters: Map<String, ParameterField>,
                                      isUserLoggedIn: Boolean,
                                      vararg keys: String) {
        keys
                .filter { !(it == "email" && isUserLoggedIn) }
                .forEach { bindParameterField(parameters, it) }
    }

    private fun collectFieldError(errors: MutableMap<String, String>, key: String) {
        val input = inputsByKey[key] ?: return
        putFieldError(errors, key, input)
    }

    /**
     * Adds an entry only for inputs that currently report an error. A key that already exists in
     * errors is overwritten with the view's message.
     */
    private fun putFieldError(errors: MutableMap<String, String>, key: String, input: InputBase) {
        if (input.hasError()) {
            errors[key] = input.getError()
        }
    }

    private fun collectErrorsForFields(errors: MutableMap<String, String>, vararg keys: String) {
        keys.forEach { collectFieldError(errors, it) }
    }

    /**
     * Shows the submit buttons and hides the progress indicator. showPostAdIndicator does the
     * reverse, so only one of the two is visible at a time.
     */
    fun showSubmitContainer() {
        submitContainer.visibility = View.VISIBLE
        postAdIndicator.visibility = View.GONE
    }

    // =================================================================================================================
    // Initialization
    // =================================================================================================================

    fun bindViews(layout: View) {
        postAdButton = layout.findViewById(R.id.postAdBtn)
        previewAdButton = layout.findViewById(R.id.previewAdBtn)
        postAdIndicator = layout.findViewById(R.id.postAdIndicator)
        submitContainer = layout.findViewById(R.id.submitContainer)
        newsletterCheckbox = layout.findViewById(R.id.newsletterCheckbox)

        // The next action from the keyboard on the title opens the category chooser only while no
        // category is chosen. categoryView is read when the action fires, so it is assigned by
        // then even though the assignment comes later in this method.
        titleView = layout.findViewById<InputTextEdit>(R.id.titleView).apply {
            setOnNextActionListener(object : InputTextEdit.OnNextActionListener {
                override fun onNextAction() {
                    val category = categoryView.value
                    if (category.isNullOrEmpty()) {
                        categoryView.performClick()
                    }
                }
            })
        }
        descriptionView = layout.findViewById(R.id.descriptionView)
        contactPersonView = layout.findViewById(R.id.contactPersonView)
        emailView = layout.findViewById(R.id.emailView)
        // Sets the phone input type and attaches the platform formatter, which reformats digits as
        // the user types.
        phoneNumberView = layout.findViewById<InputTextEdit>(R.id.phoneNumberView).apply {
            inputType = InputMethod.PHONE
            view.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }
        emailView.inputType = InputMethod.EMAIL

        categoryView = layout.findViewById(R.id.categoryChooser)
        categorySelectedView = layout.findViewById(R.id.categorySelected)
        privateBusinessView = layout.findViewById<InputChip>(R.id.privateBusinessChooser).apply {
            singleSelection = true
        }
        offerSeekView = layout.findViewById<InputChip>(R.id.offerSeekChooser).apply {
            singleSelection = true
        }
        locationView = layout.findViewById(R.id.locationChooser)
        mapContainer = layout.findViewById(R.id.mapContainer)
        // The location chooser is made visible here. The category and chip views keep whatever
        // visibility the layout gives them.
        locationView.makeVisible()

        basicFields = arrayOf(titleView, categoryView, locationView, privateBusinessView, descriptionView,
                contactPersonView, emailView, phoneNumberView, offerSeekView)

        // Must run after every view above is assigned, because it reads all the lateinit input
        // fields.
        registerInputs()
    }

    fun updateNewsletterVisibility(context: Context) {
        // Shows the checkbox only when the agreement string resource is not empty.
        ViewUtils.applyVisibility(newsletterCheckbox, context.getString(R.string.newsletter_agreement).isNotEmpty())
    }

    /**
     * Needs bindViews to have run. The listeners attached here capture isSafeDealAvailable at this
     * moment, while ad id and category id are read again each time an event fires.
     */
    fun setValidators(context: Context, isFirstPage: Boolean, isSafeDealAvailable: Boolean?) {
        titleView.setValidator(PostadValidators.createTitleValidator(context))

        descriptionView.setValidator(PostadValidators.createDescriptionValidator(context))
        descriptionView.inputType = InputMethod.MULTILINE_CAPS_SENTENCES
        contactPersonView.setValidator(PostadValidators.createNameValidator())

        // The flag passed here is false only when this is the first page and the form is editing.
        emailView.setValidator(PostadValidators.createValidator(!(isFirstPage && isEditing)))
        phoneNumberView.setValidator(PostadValidators.createTextValidator(false))

        attachTrackers(isEditing, isSafeDealAvailable)
    }

    fun clearPrivateBusinessSelection() {
        ViewUtils.applyVisibility(privateBusinessView)
    }

    fun clearOfferSeekSelection() {
        ViewUtils.applyVisibility(offerSeekView)
    }

    fun showCategorySelectedView() {
        categorySelectedView.visibility = View.VISIBLE
    }

    fun showPostAdIndicator() {
        submitContainer.visibility = View.GONE
        postAdIndicator.visibility = View.VISIBLE
    }

    fun setPostAdButtonText(text: String?) {
        postAdButton.text = text
    }

    fun resetCategoryView() {
        ViewUtils.hide(categoryView)
    }

    fun resetOfferSeekView() {
        ViewUtils.hide(offerSeekView)
    }

    fun resetPrivateBusinessView() {
        ViewUtils.hide(privateBusinessView)
    }

    /**
     * Builds the same selected-category card as showSelectedCategory. Here the path text comes
     * from the caller and the icon is a direct value rather than an object with a url.
     */
    fun showSelectedSimpleCategory(selectedCategory: SimpleCategory, fullPathStr: String?) {
        val categoryName = categorySelectedView.getViewById(R.id.name) as TextView
        val categoryPath = categorySelectedView.getViewById(R.id.subcategory) as TextView
        val categoryCircleView = categorySelectedView.getViewById(R.id.categoryCircle) as ImageView

        val context = categorySelectedView.context

        val color = selectedCategory.color
        // The card background is adjusted for night mode and the circle color is dimmed, both
        // relative to this view's context.
        val backgroundColor = ThemeColors.nightAwareColor(context, color.backgroundColor)
        val circleColor = ThemeColors.dimmedColor(context, color.circleColor)

        categorySelectedView.setBackgroundColor(backgroundColor)
        categoryName.text = selectedCategory.name
        categoryPath.text = fullPathStr
        // A new circle drawable is created on each call, and its color filter in SRC mode replaces
        // the drawable's own colors with circleColor. If the drawable cannot be loaded, the
        // background is set to null.
        categoryCircleView.background = ContextCompat.getDrawable(context, R.drawable.category_circle)?.apply {
            colorFilter = PorterDuffColorFilter(circleColor, PorterDuff.Mode.SRC)
        }
        // The icon image is loaded on top of the colored circle only when the category has an
        // icon. Otherwise the plain circle stays.
        selectedCategory.icon?.let {
            PhotoLoader.getInstance().load(it).loadInto(categoryCircleView)
        }
    }

    fun showSelectedCategory(selectedCategory: Category) {
        val categoryName = categorySelectedView.getViewById(R.id.name) as TextView
        val categoryPath = categorySelectedView.getViewById(R.id.subcategory) as TextView
        val categoryCircleView = categorySelectedView.getViewById(R.id.categoryCircle) as ImageView

        val context = categorySelectedView.context

        val color = selectedCategory.color
        val backgroundColor = ThemeColors.nightAwareColor(context, color.backgroundColor)
        val circleColor = ThemeColors.dimmedColor(context, color.circleColor)

        categorySelectedView.setBackgroundColor(backgroundColor)
        categoryName.text = selectedCategory.name
        categoryPath.text = selectedCategory.fullPathStr
        categoryCircleView.background = ContextCompat.getDrawable(context, R.drawable.category_circle)?.apply {
            colorFilter = PorterDuffColorFilter(circleColor, PorterDuff.Mode.SRC)
        }
        selectedCategory.icon?.let {
            PhotoLoader.getInstance().load(it.url).loadInto(categoryCircleView)
        }
    }

    fun setLocationParameterField(city: ParameterField) {
        locationView.setParameterField(city)
    }

    // =================================================================================================================
    // Data
    // =================================================================================================================

    fun bindMappedFields(mPostFields: Map<String, ParameterField>, isSafeDealAvailable: Boolean) {
        // The login provider is queried only when safe deal is available. Otherwise the user
        // counts as not logged in, so email is always bound in that case.
        val isUserLoggedIn = if (isSafeDealAvailable) {
            this.isUserLoggedIn.get()
        } else {
            false
        }

        bindParameterFieldsIf(
                parameters = mPostFields,
                isUserLoggedIn = isUserLoggedIn,
                keys = *arrayOf(
                        "category_id",
                        "city_id",
                        "title",
                        "description",
                        "person",
                        "email",
                        "phone",
                        "newsletter"))
    }

    /**
     * Validates only widgets that are visible, starting from the last entry of basicFields.
     * Because validate is called before and-ing, every visible field runs its validation even
     * after one fails. For example, with three visible fields where the second is invalid, all
     * three are validated and the result is false.
     */
    fun isBasicFieldsValid(): Boolean {
        var isValid = true
        basicFields.filter { it.isVisibleWidget }.reversed()
                .forEach { isValid = it.validate(false) and isValid }
        return isValid
    }

    /**
     * The caller's start value seeds firstErrorTop, and the returned value is the top of the
     * highest visible field that received an error, or the seed if none moved it.
     */
    fun showErrors(errors: MutableMap<String, String>, fistErrorTop: Int): Int {
        this.firstErrorTop = fistErrorTop

        // Title and description are handled without clearing focus, and an existing error stays
        // when their key is missing.
        fillFieldFromMap(titleView, errors, "title")
        fillFieldFromMap(descriptionView, errors, "description")
        // These keys clear an existing error when they have no entry, so errors fixed since the
        // last submit disappear. city_id runs before the region and district keys below.
        applyToFields(errors, true,
            "city_id", "private_business", "offer_seek",
            "category_id", "person", "email", "phone", "newsletter")
        // Region and district share locationView with city_id, so they must not clear an error
        // that is missing for them. For example, with errors {"city_id": "X"}, city_id sets X, and
        // clearing for region_id would then erase it.
        applyToFields(errors, false, "region_id", "district_id")

        return firstErrorTop
    }

    private fun fillFieldFromMap(edit: InputTextEdit, errors: Map<String, String>, key: String) {
        if (errors.containsKey(key)) {
            edit.setError(errors[key])
            trackTopmostVisible(edit)
        }
    }

    private fun applyToFields(errors: MutableMap<String, String>, clearWhenMissing: Boolean, vararg keys: String) {
        keys.forEach { applyFieldValue(errors, it, clearWhenMissing) }
    }

    /**
     * Writes the current input values into the matching parameters. Category and city are not
     * copied here.
     */
    fun copyFieldValuesToParameters(mPostFields: Map<String, ParameterField>) {
        copyValuesToParameters(mPostFields,
            "title",
            "description",
            "person",
            "email",
            "phone",
            "private_business",
            "offer_seek",
            "newsletter")
    }

    /**
     * Gathers the current error text of every registered key except district_id and region_id, in
     * this order. A view's message is recorded again under each key that maps to it.
     */
    fun collectAllErrors(errors: MutableMap<String, String>) {
        collectErrorsForFields(errors,
            "category_id",
            "city_id",
            "private_business",
            "offer_seek",
            "title",
            "description",
            "person",
            "email",
            "phone",
            "newsletter")
    }

    /**
     * Read from the form fields on every call, so trackers see the current id. The result is null
     * when the form has no "id" field.
     */
    fun getAdId(): String? = formFieldsInterface.fields["id"]?.value

    fun getCategoryId(): String? = formFieldsInterface.fields["category_id"]?.value
}
