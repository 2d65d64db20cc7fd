/*
 * Runs a delivery option panel inside an ad-posting form. init adds the panel to the container,
 * then on a background coroutine loads the seller config and the payment user. showPostingForm
 * checks the form's price and category against that config to show, hide, enable or pre-weight the
 * panel. After a successful post, createUaPayAd sends the ad id, the delivery flag and the chosen
 * weight, then publishes a Posted state through postingStateData. saveState and restoreState carry
 * progress, config and weight across recreation.
 */
package pl.velvolin.features.safedeal.controller

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import java.math.BigDecimal
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.base.data.BaseError
import pl.velvolin.data.ParametersController
import pl.velvolin.data.PostingResult
import pl.velvolin.data.fields.AddingPriceParameterField
import pl.velvolin.data.net.responses.openapi.UAPayUserModel
import pl.velvolin.data.openapi.parameters.safedeal.Ad
import pl.velvolin.data.openapi.safedeal.uapay.ExistingAd
import pl.velvolin.data.openapi.safedeal.uapay.UAPayUser
import pl.velvolin.domain.Result
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.data.PostingInProgress
import pl.velvolin.features.safedeal.domain.model.SellerConfig
import pl.velvolin.features.safedeal.domain.state.PostingState
import pl.velvolin.features.safedeal.domain.usecase.PostAdUseCase
import pl.velvolin.features.safedeal.domain.usecase.PostConfigUseCase
import pl.velvolin.features.safedeal.domain.usecase.UaPayUserUseCase
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.features.safedeal.ui.view.DeliveryAdPost
import pl.velvolin.tracker2.pageview.delivery.PostingDeliveryAvailable

class DeliveryPostController : SafeDealController, KoinComponent {

    private val dispatcherProvider: DispatcherProvider by inject()
    private val postConfigUseCase: PostConfigUseCase by inject()
    private val uaPayUserUseCase: UaPayUserUseCase by inject()
    private val createAdUseCase: PostAdUseCase by inject()
    private val context: Context by inject()
    private val parametersController: ParametersController by inject()

    private val job: CompletableJob = Job()
    /**
     * Coroutines launched here run on the IO dispatcher unless a launch names another, and all of
     * them are children of job.
     */
    private val scope = CoroutineScope(dispatcherProvider.io() + job)

    private var sellerConfig: SellerConfig? = null
    private var uaPayUser: UAPayUser? = null
    private var deliveryAdPost: DeliveryAdPost? = null
    /**
     * Written with postValue, so background coroutines can update it; observers read it through
     * postingStateData.
     */
    private val postingState: MutableLiveData<PostingState> = newLiveData()
    val postingStateData: LiveData<PostingState> = postingState

    private var postingInProgress: PostingInProgress? = null
        private set

    /**
     * Does nothing when container is null. When savedState exists but holds no weight,
     * Bundle.getInt yields 0, and that 0 is what initDeliveryView receives.
     */
    fun init(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?) {
        container?.run {
            val deliveryAdPost = DeliveryAdPost(context)

            deliveryAdPost.findViewById<Button>(pl.norravia.resources.R.id.weightInfoButton).setOnClickListener {
                openWeightInfo()
            }
            this@DeliveryPostController.deliveryAdPost = deliveryAdPost
            addView(deliveryAdPost)

            // The config is fetched before the user, and the user fetch still runs when the config
            // fetch fails. In that case sellerConfig stays null and the panel is never initialised
            // with config.
            scope.launch {
                val result = postConfigUseCase.fetchSellerConfig()
                if (result is Result.Success) {
                    sellerConfig = result.data
                    this@DeliveryPostController.deliveryAdPost?.initDeliveryView(
                        result.data,
                        savedState?.getInt(BUNDLE_WEIGHT_KEY)
                    )
                }
                handleUserResult(uaPayUserUseCase.fetchUaPayUser())
            }
        }
    }

    /**
     * uaPayUser is stored only for a Success result whose data is valid. Non-success results are
     * dropped silently, so uaPayUser can stay null.
     */
    private fun handleUserResult(result: Result<UAPayUserModel>) {
        when (result) {
            is Result.Success -> {
                if (result.data.isDataValid()) {
                    uaPayUser = result.data.data
                } else {
                    handleUserError(result.data.error)
                }
            }
            else -> return
        }
    }

    private fun handleUserError(errors: BaseError?) {
        // Posts Empty only when the error detail contains both "required" and "phone", for example
        // "phone is required". Any other error is ignored.
        errors?.detail?.let {
            if (it.contains("required") && it.contains("phone")) {
                postingState.postValue(PostingState.Empty)
            }
        }
    }

    /**
     * Opens the weight-info URL from string resources with ACTION_VIEW, using the panel's own
     * context. startActivity is skipped when there is no panel.
     */
    private fun openWeightInfo() {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(deliveryAdPost?.context?.getString(R.string.delivery_weight_info_url))
        ).also { deliveryAdPost?.context?.startActivity(it) }
    }

    fun enableDelivery() {
        deliveryAdPost?.setDeliveryEnable(true)
    }

    private fun updateDeliveryState() {
        // Runs only for an in-progress ad. Any status other than "unactive" turns delivery on,
        // shows the panel and applies the ad's weight. "unactive" only switches delivery off.
        postingInProgress?.ad?.run {
            if ("unactive" != status) {
                enableDelivery()
                deliveryAdPost?.run {
                    setVisible(true)
                    setWeight(weight)
                }
            } else {
                deliveryAdPost?.setDeliveryEnable(false)
            }
        }
    }

    /**
     * False until init has created the panel.
     */
    override fun isSafeDealActive() = deliveryAdPost?.isDeliveryEnabled ?: false

    fun getPostingInProgress(): PostingInProgress? = postingInProgress

    override fun showPostingForm(values: LinkedHashMap<String, ParameterField>, ad: ExistingAd?) {
        // For a blocked user the panel is left exactly as it was.
        if (uaPayUser?.isSafedealBlocked == true) return

        val addingPriceParam = findAddingPriceField(values)
        val categoryField = values["category_id"]

        val priceValue = addingPriceParam?.value
        // The currency falls back to the default currency only when a price field exists. Without
        // a price field, priceCurrency stays null.
        val priceCurrency = addingPriceParam?.run {
            currency ?: parametersController.defaultCurrency?.code
        }

        // A price counts as fixed when key "0" holds "price"; its amount comes from key "1". For
        // example, {"0":"price","1":"250"} gives 250f, while "abc" or a missing value gives 0f.
        val priceIsFixed = "price" == addingPriceParam?.hashMapValue?.get("0")
        val priceFixed = if (priceIsFixed) {
            try {
                (addingPriceParam?.hashMapValue?.get("1") as? String)?.toFloat() ?: 0f
            } catch (e: Exception) {
                0f
            }
        } else 0f

        val categoryId = categoryField?.value?.takeIf { it.isNotEmpty() }

        val priceRange = sellerConfig?.prices?.find { it.currency == priceCurrency }?.range
        // 250f becomes BigDecimal("250.0") and is tested against the range for the matching
        // currency. With no config or no currency match, the price is not allowed.
        val isPriceAllowed = priceRange?.contains(BigDecimal(priceFixed.toString())) ?: false

        // Holds the matching category entry, or null, rather than a Boolean. Its weight is applied
        // below.
        val isCategoryAllowed =
            sellerConfig?.categories?.find { categoryId != null && it.id == categoryId.toInt() }

        // Delivery is offered only when all five conditions hold. Any single failure hides and
        // disables the panel in the else branch.
        val isDeliveryAvailable = priceValue != null &&
            isCategoryAllowed != null &&
            isPriceAllowed &&
            priceIsFixed &&
            priceCurrency != null

        // The category's default weight is applied only while delivery is off, so a weight set
        // while delivery is on stays as it is.
        if (isDeliveryAvailable && true != deliveryAdPost?.isDeliveryEnabled) {
            isCategoryAllowed?.run {
                deliveryAdPost?.setWeight(weight)
            }
        }

        if (isDeliveryAvailable) {
            deliveryAdPost?.run {
                setVisible(true)

                // The switch shows when there is no config, when the config is optional, or when
                // the existing ad's status is "unactive". Otherwise delivery is forced on.
                val isActive = (ad?.status ?: null) == "unactive"
                setSwitchVisible((null == sellerConfig || sellerConfig!!.isOptional) || isActive)
                if (isSwitchVisible) {
                    // Since isDeliveryAvailable is true here, this runs only while delivery is
                    // off. The new state follows an existing ad's "active" status, or the config's
                    // isChecked flag for a new ad.
                    if (isDeliveryAvailable != isDeliveryEnabled) {
                        setDeliveryEnable(if (ad != null) ad.status == "active" else sellerConfig?.isChecked ?: false)
                    }
                } else
                    setDeliveryEnable(true)
            }
            PostingDeliveryAvailable(values).track(context)
        } else {
            deliveryAdPost?.run {
                setVisible(false)
                setDeliveryEnable(false)
            }
        }
    }

    /**
     * Returns the first AddingPriceParameterField in the map's insertion order, or null when there
     * is none.
     */
    private fun findAddingPriceField(parameters: LinkedHashMap<String, ParameterField>): AddingPriceParameterField? {
        for (parameter in parameters) {
            if (parameter.value is AddingPriceParameterField) return parameter.value as AddingPriceParameterField
        }
        return null
    }

    /**
     * True only when the saved order id is non-null and non-empty.
     */
    override fun isPostingInProgress(): Boolean = !postingInProgress?.orderId.isNullOrEmpty()

    override fun onPostingSuccess(postingResult: PostingResult) {
        createUaPayAd(postingResult)
    }

    /**
     * A failed posting has no ad to turn delivery on for; the result is handed on unchanged.
     */
    override fun onPostingFailure(postingResult: PostingResult) {
        postingState.postValue(PostingState.Posted(postingResult))
    }

    /**
     * The weight is read from the view on the main thread, and postAd then runs on IO. Posted is
     * emitted after postAd returns, whatever its result. For a selected range of 2..5, the value 5
     * is sent.
     */
    override fun createUaPayAd(postingResult: PostingResult) {
        scope.launch(dispatcherProvider.main()) {
            val weight = deliveryAdPost?.weightSelected?.range?.last
            withContext(dispatcherProvider.io()) {
                createAdUseCase.postAd(postingResult.adId, isSafeDealActive(), weight)
            }
            postingState.postValue(PostingState.Posted(postingResult))
        }
    }

    override fun restoreState(savedState: Bundle) {
        // A missing saved entry becomes an empty PostingInProgress.
        postingInProgress =
            savedState.getParcelable(
                BUNDLE_POSTING_PROGRESS_KEY
            )
                ?: PostingInProgress()
        sellerConfig = savedState.getParcelable(BUNDLE_KEY)
    }

    override fun saveState(outState: Bundle) {
        outState.putParcelable(BUNDLE_POSTING_PROGRESS_KEY, getPostingInProgress())
        outState.putParcelable(BUNDLE_KEY, sellerConfig)
        // The elvis return skips putInt when no weight is selected, so a later init reads the
        // getInt default of 0.
        outState.putInt(
            BUNDLE_WEIGHT_KEY,
            deliveryAdPost?.weightSelected?.range?.last ?: return
        )
    }

    override fun setSafeDealEnabled(enabled: Boolean) {}

    override fun showExistingAd(ad: ExistingAd) {
        // Builds the progress record from the existing ad, including its order id, so
        // isPostingInProgress reflects that ad. It then applies the ad's status to the panel.
        postingInProgress =
            PostingInProgress(
                adExternal = Ad(ad),
                uaPayUser = UAPayUser(ad),
                orderId = ad.orderId,
            )
        updateDeliveryState()
    }

    companion object {
        private const val BUNDLE_POSTING_PROGRESS_KEY = "PostAdWithSafedealController_posting_in_progress"
        private const val BUNDLE_KEY = "DeliveryPostController.Config"
        private const val BUNDLE_WEIGHT_KEY = "weight"
    }

}
