/*
 * Loads a shop's profile and the viewer's observed-search state as soon as it is created, and
 * exposes them as LiveData and ObservableField values for binding. loadProfile runs the profile
 * use case on the io dispatcher and spreads one successful result over the header, name, about
 * sections, tags and seller status, ending in Loaded; each failure kind becomes ErrorMessage or
 * Error. fetchFavouriteStatus runs alongside it and fills observedSearchId and favourite. User
 * actions post ShopEvent values carrying ownerId, the lowercased business type and the subdomain
 * read from sellerStatus, so events sent before the profile arrives carry BASIC and the initial
 * status's subdomain.
 */
package com.syletia.olx.shops

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.network.Result2
import com.syletia.olx.shops.models.BusinessType
import com.syletia.olx.shops.models.ShopProfileModel
import com.syletia.olx.shops.models.about.AboutSection
import com.syletia.olx.shops.models.about.mapToAboutSections
import com.syletia.olx.shops.models.about.mapToAddress
import com.syletia.olx.shops.models.about.mapToContact
import com.syletia.olx.shops.status.LogoSection
import com.syletia.olx.shops.status.ShopStatus
import com.syletia.olx.shops.usecases.GetShopProfileUseCase
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.launch
import pl.norravia.data.search.observedsearches.ObservedSearchActionHandler
import pl.velvolin.app.userads.domain.FetchTotalAdsUseCase
import pl.velvolin.data.fields.ParamFieldUtils
import pl.velvolin.fragments.recycler.coordinatorbehaviors.AppBarStateChangeListener
import java.util.Date
import java.util.Locale

internal class ShopViewModel(
    private val ownerId: String,
    private val shopProfileUseCase: GetShopProfileUseCase,
    private val fetchTotalAdsUseCase: FetchTotalAdsUseCase,
    private val toggleObserveSearchUseCase: ObservedSearchActionHandler,
    private val dispatchers: DispatcherProvider,
    private val host: String,
    locale: Locale,
) : ViewModel() {

    companion object {}

    /**
     * Loading is posted when loading starts, Loaded only after a successful profile, ErrorMessage
     * for message failures, API errors and showErrorMessage, and Error for exception failures;
     * isLoading compares against the Loading singleton.
     */
    sealed class ViewState {
        object Loading : ViewState()
        object Loaded : ViewState()
        data class ErrorMessage(val message: String?) : ViewState()
        data class Error(val error: Throwable) : ViewState()

        fun isLoading() = this == Loading
    }

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> get() = _viewState

    /**
     * Every ShopEvent is posted with postValue, so the methods below can raise them from any
     * thread.
     */
    private val _actionEvents: SingleLiveEvent<ShopEvent> = SingleLiveEvent()
    val actionEvents: LiveData<ShopEvent> get() = _actionEvents

    sealed class ShopEvent {

        data class Share(
            val ownerId: String,
            val domainType: String,
            val subDomain: String?,
            val name: String,
            val url: String
        ) : ShopEvent()

        data class ToggleFavourite(
            val ownerId: String,
            val observed: Boolean,
            val searchId: String?
        ) : ShopEvent()

        data class TrackObserveStatus(
            val isObserved: Boolean,
            val ownerId: String,
            val domainType: String,
            val subDomain: String?
        ) : ShopEvent()

        data class TrackTabClick(
            val selectedTab: Int,
            val ownerId: String,
            val domainType: String,
            val subDomain: String?
        ) : ShopEvent()
    }

    /**
     * Placeholder values give bindings non-null content before loading; the load copies these
     * placeholders rather than building new objects.
     */
    val shopHeader = ObservableField<LogoSection>(LogoSection("", ""))
    val shopName = ObservableField<String>("")
    /**
     * Starts offline, grey and with an empty domainUrl, so shareShop does nothing until a profile
     * supplies a domain or userAdsUrl.
     */
    val sellerStatus =
        ObservableField<ShopStatus>(ShopStatus(locale, false, Date(), Date(), R.color.olx_grey5, domainUrl = ""))

    private val _aboutItems = MutableLiveData<List<AboutSection>>()
    val aboutItems: LiveData<List<AboutSection>> get() = _aboutItems

    private val _aboutDetails = MutableLiveData<AboutSection.ContactSection>()
    val aboutDetails: LiveData<AboutSection.ContactSection> get() = _aboutDetails

    private val _aboutHeader = MutableLiveData<AboutSection.LocationSection>()
    val aboutHeader: LiveData<AboutSection.LocationSection> get() = _aboutHeader

    /**
     * A non-empty id means the shop counts as favourite; it is set by fetchFavouriteStatus and
     * updateObserveStatus and sent with ToggleFavourite.
     */
    private var observedSearchId: String? = null
    private val _favourite = MutableLiveData<Boolean>(false)
    val favourite: LiveData<Boolean> get() = _favourite

    private val _categoryTags = MutableLiveData<List<String>>()
    val categoryTags: LiveData<List<String>> get() = _categoryTags

    private val _selectedTab = MutableLiveData<Int>()
    val selectedTab: LiveData<Int> get() = _selectedTab

    val collapsed = ObservableField<Boolean>(false)

    /**
     * Stays BASIC until a profile loads successfully.
     */
    private var businessType: BusinessType = BusinessType.BASIC
    /**
     * The subdomain label extracted during loading, not the business type.
     */
    private val domainType: String?
        get() = sellerStatus.get()?.domain

    // Captures the subdomain label in front of the configured host.
    private val subDomainPattern by lazy {
        """^([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9])\.${Regex.escape(host)}$""".toRegex()
    }

    /**
     * Both calls launch separate coroutines, so the profile and favourite results can arrive in
     * either order.
     */
    init {
        loadProfile()
        fetchFavouriteStatus()
    }

    private fun loadProfile() {
        _viewState.postValue(ViewState.Loading)
        viewModelScope.launch(dispatchers.io) {

            val result = shopProfileUseCase.execute(ownerId)
            when (result) {
                is Result2.Success -> {
                    val shopProfile = result.value
                    shopName.set(shopProfile.name)
                    // Only PREMIUM shops keep their banner; every other business type gets an
                    // empty banner string.
                    shopHeader.set(
                        shopHeader.get()?.copy(
                            logo = shopProfile.logo,
                            banner = if (shopProfile.details.businessType == BusinessType.PREMIUM) {
                                shopProfile.banner
                            } else {
                                ""
                            }
                        )
                    )
                    postAbout(shopProfile)
                    _categoryTags.postValue(shopProfile.phones)

                    val details = shopProfile.details
                    // Online shops get the teal colour and green indicator, offline ones grey and
                    // drawable 0. domainUrl prefers the shop domain and falls back to userAdsUrl
                    // when the domain is null or empty.
                    sellerStatus.set(
                        sellerStatus.get()?.copy(
                            isOnline = details.isOnline,
                            created = details.created,
                            lastSeen = details.lastSeen,
                            userStatusColor = if (details.isOnline) R.color.olx_teal_primary else R.color.olx_grey5,
                            drawable = if(details.isOnline) R.drawable.seller_indicator_circle_green else 0,
                            domainUrl = shopProfile.domain.takeUnless { it.isNullOrEmpty() } ?: details.userAdsUrl,
                            domain = shopProfile.domain?.let {
                                // With host "example.com", "myshop.example.com" gives "myshop";
                                // "a.b.example.com" and "x.example.com" do not match (dots are not
                                // allowed and a label needs two characters), so domain becomes
                                // null.
                                subDomainPattern.find(it)?.groupValues?.getOrNull(1)
                            }
                        )
                    )

                    // Set before Loaded is posted; tracking events raised earlier still report
                    // BASIC.
                    this@ShopViewModel.businessType = shopProfile.details.businessType
                    _viewState.postValue(ViewState.Loaded)
                }
                is Result2.Failure.MessageFailure -> {
                    _viewState.postValue(ViewState.ErrorMessage(result.message))
                }
                is Result2.Failure.ApiError -> {
                    _viewState.postValue(ViewState.ErrorMessage(result.error.message))
                }
                is Result2.Failure.ExceptionFailure -> {
                    _viewState.postValue(ViewState.Error(result.exception))
                }
                // An empty result leaves the view state at Loading.
                Result2.Empty -> Unit
            }
        }
    }

    private fun flipFavouriteState() {
        // A null value counts as false, so the first flip posts true.
        _favourite.postValue((favourite.value ?: false).not())
    }

    private fun postAbout(shopProfile: ShopProfileModel) {
        // All three about feeds are derived from the same profile in one pass.
        _aboutItems.postValue(shopProfile.mapToAboutSections())
        _aboutDetails.postValue(shopProfile.mapToContact())
        _aboutHeader.postValue(shopProfile.mapToAddress())
    }

    private fun fetchFavouriteStatus() {
        viewModelScope.launch(dispatchers.io) {
            // Only a successful result changes anything; on failure favourite keeps its initial
            // false and observedSearchId stays null.
            val result = fetchTotalAdsUseCase.execute(ParamFieldUtils.generateUserIdParametersMap(ownerId))
            if (result is Result2.Success) {
                observedSearchId = result.value.observedSearchId
                _favourite.postValue(observedSearchId.isNullOrEmpty().not())
            }
        }
    }

    fun observeSearch(
        observed: Boolean,
        searchId: String?,
        params: Map<String, String>
    ) {
        viewModelScope.launch(dispatchers.io) {
            // The handler's outcome is not read here; favourite changes only through
            // updateObserveStatus or toggleFavourite.
            toggleObserveSearchUseCase.handleSearch(observed, searchId, params)
        }
    }

    fun selectTab(selectedTab: Int) {
        // No event is tracked for the very first selection or for reselecting the current tab. The
        // comparison reads the current value, which may not yet include a selection posted just
        // before.
        if (_selectedTab.value != null && _selectedTab.value != selectedTab) {
            _actionEvents.postValue(
                ShopEvent.TrackTabClick(
                    selectedTab, ownerId, businessType.name.lowercase(Locale.ROOT), domainType
                )
            )
        }
        _selectedTab.postValue(selectedTab)
    }

    fun onAppBarStateChanged(state: AppBarStateChangeListener.State) {
        // Only COLLAPSED sets true; every other app bar state sets false.
        collapsed.set(state == AppBarStateChangeListener.State.COLLAPSED)
    }

    fun showErrorMessage(message: String?) {
        // A null message is ignored and leaves the view state unchanged.
        message?.let {
            _viewState.postValue(ViewState.ErrorMessage(message))
        }
    }

    fun updateObserveStatus(searchId: String?, observed: Boolean) {
        // Example: observed true with "42" stores "42" and posts favourite true; observed false
        // drops the id, so favourite is false even if searchId was given.
        observedSearchId = if (observed) searchId else null
        val isFavourite = observedSearchId.isNullOrEmpty().not()
        _favourite.postValue(isFavourite)
        _actionEvents.postValue(
            ShopEvent.TrackObserveStatus(
                isFavourite, ownerId, businessType.name.lowercase(Locale.ROOT), domainType
            )
        )
    }

    fun shareShop() {
        // Sharing needs a non-empty domainUrl; the URL gets a scheme if it lacks one.
        sellerStatus.get()?.domainUrl?.let { domainUrl ->
            if (domainUrl.isNotEmpty()) {
                _actionEvents.postValue(
                    ShopEvent.Share(
                        ownerId,
                        businessType.name.lowercase(Locale.ROOT),
                        domainType,
                        shopName.get().orEmpty(),
                        domainUrl.withHttpsScheme()
                    )
                )
            }
        }
    }

    private fun String.withHttpsScheme(): String {
        return if (startsWith("https://", ignoreCase = true) || startsWith("http://", ignoreCase = true)) {
            this
        } else {
            "https://$this"
        }
    }

    fun toggleFavourite() {
        flipFavouriteState()
        // favourite.value is read right after postValue, which applies later on the main thread;
        // called from the main thread, the flag comes from the value before the flip, so false
        // before gives observed true.
        _actionEvents.postValue(ShopEvent.ToggleFavourite(ownerId, favourite.value == false, observedSearchId))
    }
}
