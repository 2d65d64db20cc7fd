/*
 * Binds one advert's data into an already inflated ad details layout. All child views are looked
 * up once in the constructor. Callers then push data in through bindGallery, bindAd, bindAdExtras,
 * bindViewCount and bindRating. Some state is shared between calls, so order matters:
 * setLinkifyListener must come before bindAd, setCourierEnabled before bindAdExtras, and bindAd
 * fixes specialAd before the lazily inflated user row reads it. The description is truncated in a
 * one-shot pre-draw callback once the text has a layout, and tapping the expander animates the
 * text to its full height.
 */
package pl.velvolin.fragments.advert

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager
import com.norravia.common.entity.AdLocation
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.ui.view.OlxExpandableTextView
import com.syletia.olx.jobs.details.FeatureFlags
import com.syletia.olx.jobs.details.JobBasicParamsHolder
import com.syletia.olx.jobs.details.JobSalaryParamsHolder
import com.syletia.olx.jobs.details.JobsAdUserRowViewHolder
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.applyVisibility
import pl.norravia.android.util.hideAll
import pl.norravia.android.util.hideView
import pl.norravia.android.util.showView
import pl.norravia.android.util.text.CustomLinkify
import pl.norravia.android.views.NotifyingScrollView
import pl.velvolin.adapters.photo.PhotoViewPagerAdapter
import pl.velvolin.adapters.photo2.PhotoGalleryAdapter
import pl.velvolin.android.views.indicator.PageIndicator
import pl.velvolin.app.ad.data.ViewCountModel
import pl.velvolin.config.NumberParserConfig
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.data.openapi.User
import pl.velvolin.extensions.imagesCount
import pl.velvolin.extensions.partnerCode
import pl.velvolin.extensions.getFormattedPrice
import pl.velvolin.extensions.previousPrice
import pl.velvolin.extensions.price
import pl.velvolin.extensions.salary
import pl.velvolin.extensions.getSalaryArranged
import pl.velvolin.extensions.getSalaryLabelSuffix
import pl.velvolin.extensions.isBusinessAdPage
import pl.velvolin.extensions.isJobAd
import pl.velvolin.extensions.isPriceArranged
import pl.velvolin.extensions.isWithDelivery
import pl.velvolin.helpers.DateUtils
import pl.velvolin.helpers.DistanceUtils
import pl.velvolin.helpers.Helpers
import pl.velvolin.sellerreputation.ratings.RatingController
import pl.velvolin.tracker2.events.ad.AdPageUncover
import pl.velvolin.tracker2.events.ad.GallerySwipe
import pl.velvolin.tracker2.events.ad.GallerySwipeEnd
import pl.velvolin.widgets.WrapLayout

/**
 * Each non-nullable field needs its id to be present under rootView, while adViewsText and
 * previousPriceBeside are nullable and may be absent from the layout.
 */
class AdDetailsHolder(rootView: View) {

    /**
     * Set only after a gallery with images is attached, so later bindGallery calls skip adding a
     * second adapter and page listener; when the placeholder is shown it stays false and later
     * calls re-evaluate the ad.
     */
    private var galleryInitialized = false
    /**
     * Written by the description pre-draw listener, so it reads false until the description has
     * been laid out once after bindAd.
     */
    private var descriptionTruncated = false
    private var adClosed = false
    private var linkifyListener: CustomLinkify.UrlClickListener? = null
    /**
     * Taken from ad.isJobAd in bindAd and read by jobsUserDetailsHolder only on its first access,
     * so changing it later does not change the user row layout already inflated.
     */
    private var specialAd = false
    /**
     * Read by isDeliveryAvailable, so setCourierEnabled must be called before bindParams or
     * bindAdExtras for it to take effect.
     */
    private var courierEnabled = false

    private val titleView: TextView = rootView.findViewById(R.id.title)
    private val price: TextView = rootView.findViewById(R.id.price)
    private val salaryType: TextView = rootView.findViewById(R.id.salary_type)
    private val distance: TextView = rootView.findViewById(R.id.distance)
    private val tagsView: WrapLayout = rootView.findViewById(R.id.tagsView)
    private val verticalTagsStub: ViewStub = rootView.findViewById(R.id.verticalTagsStub)
    private val linkUserAdsView: TextView = rootView.findViewById(R.id.linkUserAds)
    private val textExpanderMsg: View = rootView.findViewById(R.id.text_expander_msg)
    private val adDescriptionSeparator: View = rootView.findViewById(R.id.adDescriptionSeparator)
    private val adMapSeparator: View = rootView.findViewById(R.id.adMapSeparator)
    private val closedAdLayer: View = rootView.findViewById(R.id.closed_ad_layer)
    private val priceContainer: View = rootView.findViewById(R.id.priceContainer)
    private val date: TextView = rootView.findViewById(R.id.label_date)
    private val adIdText: TextView = rootView.findViewById(R.id.adIdText)
    private val reportButton: TextView = rootView.findViewById(R.id.btnReport)
    private val adViewsText: TextView? = rootView.findViewById(R.id.adViewsText)
    private val priceDetails: TextView = rootView.findViewById(R.id.price_details)
    private val previousPriceContainer: View = rootView.findViewById(R.id.previous_price_container)
    private val previousPriceBeside: TextView? = rootView.findViewById(R.id.previous_price_beside)
    private val mapButton: View = rootView.findViewById(R.id.btnMap)
    private val cityName: TextView = rootView.findViewById(R.id.cityName)
    private val regionName: TextView = rootView.findViewById(R.id.regionName)
    private val galleryPager: ViewPager = rootView.findViewById(R.id.galleryPager)
    private val noPhotoView: View = rootView.findViewById(R.id.nophoto)
    /**
     * Fetched as a plain View and cast, so a layout whose circleIndicator is not a PageIndicator
     * fails here with ClassCastException.
     */
    private val circleIndicator: PageIndicator = rootView.findViewById<View>(R.id.circleIndicator) as PageIndicator
    private val photoCounterContainer: View = rootView.findViewById(R.id.adDetailsPhotoCounterContainer)
    private val photoCounterText: TextView = rootView.findViewById(R.id.adDetailsPhotoCounter)
    private val adDescriptionText: TextView = rootView.findViewById(R.id.adDescription)
    private val textExpander: View = rootView.findViewById(R.id.text_expander)
    private val userClickableLayout: View = rootView.findViewById(R.id.btnUserClickableLayout)
    private val ratingContainer: ViewGroup = rootView.findViewById(R.id.ratingContainer)
    private val aboutBusinessSellerSection: View = rootView.findViewById(R.id.about_business_seller_section)
    private val expandableDescription: OlxExpandableTextView = rootView.findViewById(R.id.tvExpandable)
    private val scrollContent: NotifyingScrollView = rootView.findViewById(R.id.adScrollContent)
    private val fullAdContainer: LinearLayout = rootView.findViewById(R.id.fullAdContainer)
    private val jobsDetailsView: ViewStub = rootView.findViewById(R.id.jobsDetailsViewHolder)
    private val jobsUserDetailsView: ViewStub = rootView.findViewById(R.id.userRowViewHolder)


    /**
     * Evaluated once per holder, so the job layouts, backgrounds and price container visibility
     * all follow the same flag value for the holder's lifetime.
     */
    private val isJobsAdNewViewEnabled by lazy { FeatureFlags.isJobsFlagEnabled() }

    /**
     * A ViewStub can be inflated only once, and the lazy delegate ensures layoutResource is set
     * before that single inflate; the new flag yields a JobSalaryParamsHolder, otherwise a
     * JobBasicParamsHolder.
     */
    private val jobsDetailsHolder by lazy {
        jobsDetailsView.layoutResource =
                if (isJobsAdNewViewEnabled) {
                    R.layout.partial_jobs_ad_details_job
                } else {
                    R.layout.partial_ad_details_job
                }
        if (isJobsAdNewViewEnabled) {
            JobSalaryParamsHolder(jobsDetailsView.inflate())
        } else {
            JobBasicParamsHolder(jobsDetailsView.inflate())
        }
    }

    /**
     * The job-specific user row layout is used only when both specialAd and the flag are true;
     * because setUserRowName, setUserStatusText and bindViewCount also touch this, calling any of
     * them before bindAd inflates the standard layout with specialAd still false.
     */
    private val jobsUserDetailsHolder by lazy {
        jobsUserDetailsView.layoutResource =
                if (specialAd && isJobsAdNewViewEnabled) {
                    R.layout.partial_jobs_ad_fragment_user_details
                } else {
                    R.layout.partial_ad_fragment_user_details
                }
        val userRowView = jobsUserDetailsView.inflate()
        JobsAdUserRowViewHolder(userRowView)
    }

    val isAdClosed: Boolean
        get() = adClosed

    /**
     * Stays false until the pre-draw pass that follows bindAd has measured the description.
     */
    val isDescriptionTruncated: Boolean
        get() = descriptionTruncated

    /**
     * Does nothing once a gallery is initialized; only non-job ads with at least one image get the
     * pager, all others get the no-photo placeholder.
     */
    fun bindGallery(context: Context,
                    ad: Ad,
                    galleryListener: GalleryListener) {
        if (!galleryInitialized) {
            val showGallery = ad.imagesCount > 0 && !ad.isJobAd

            if (showGallery) {
                val adapter = PhotoGalleryAdapter()
                // The counter shows the size of the photos list itself; when photos is null the
                // adapter stays empty and the counter keeps its previous text.
                ad.photos?.let { adapter.photos = it; photoCounterText.text = it.size.toString() }
                val viewPagerAdapter = PhotoViewPagerAdapter(context, adapter)
                viewPagerAdapter.setClickListener { galleryListener.onPhotoSelected(it) }
                noPhotoView.visibility = View.GONE

                galleryPager.adapter = viewPagerAdapter
                // The saved position is applied before the page listener is attached, so restoring
                // it emits no swipe event.
                galleryPager.currentItem = ad.galleryPosition
                galleryPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // With four pages, selecting position 3 tracks GallerySwipeEnd and
                        // positions 0 to 2 track GallerySwipe.
                        if (position + 1 == viewPagerAdapter.count) {
                            GallerySwipeEnd(ad).track(context)
                        } else {
                            GallerySwipe(ad).track(context)
                        }
                    }
                })
                circleIndicator.setViewPager(galleryPager)
                galleryInitialized = true
                // A single image leaves the indicator INVISIBLE rather than GONE, so the space it
                // occupies is kept.
                val hasProportion = ad.imagesCount > 1
                setPhotoIndicatorVisible(hasProportion)
            } else {
                hideView(photoCounterContainer)
                hideView(galleryPager)
                showView(noPhotoView)
            }
        }
    }

    interface GalleryListener {
        fun onPhotoSelected(position: Int)
    }

    fun bindAd(ad: Ad,
               listener: View.OnClickListener,
               preventLinkifyOverride: Boolean,
               numberParserConfig: NumberParserConfig?) {
        // Must be assigned before jobsUserDetailsHolder is first touched below, since that access
        // chooses the user row layout.
        specialAd = ad.isJobAd
        titleView.text = HtmlCompat.fromHtml(ad.title, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val isJobAd = ad.isJobAd
        if (!isJobAd) {
            price.context?.run {
                // A null or empty formatted price hides the price text, but the text is still
                // assigned.
                val formattedPrice = ad.getFormattedPrice(this)
                price.applyVisibility(!formattedPrice.isNullOrEmpty())
                price.text = formattedPrice
            }
            val previousPrice = ad.previousPrice
            // A non-empty previous price switches to the strikethrough display; otherwise both
            // previous price views are hidden.
            if (previousPrice.isNullOrEmpty()) {
                hideView(previousPriceContainer)
                hideView(previousPriceBeside)
            } else {
                bindStrikePrice(ad)
            }
            priceDetails.applyVisibility(ad.isPriceArranged())
        } else {
            // For job ads the price container is handled later by applyBusinessStyle using the
            // salary instead.
            hideView(previousPriceContainer)
        }
        bindDescription(ad)

        // Linkification runs only when a config is supplied and the caller has not blocked it, and
        // it comes after bindDescription so it applies to the freshly set description;
        // linkifyListener is null unless setLinkifyListener was called first.
        numberParserConfig?.run {
            if (!preventLinkifyOverride) {
                val pattern = this.pattern
                CustomLinkify.linkify(adDescriptionText, pattern, linkifyListener)
            }
        }

        jobsUserDetailsHolder.fillUser(ad)
        bindMapButton(ad, listener)

        if (ad.isBusinessAdPage) {
            bindSellerInfo(ad)
        }

        date.text = DateUtils.formatRelativeDate(date.context, ad.lastRefreshTime)
        // An ad with id 123 shows "ID: 123".
        adIdText.text = String.format("ID: %s", ad.id)
        bindOtherAdsLink(ad, listener)

        if (isJobAd) {
            applyBusinessStyle(ad, listener)
        } else {
            val price = ad.price
            // Non-job ads with a null or empty price get INVISIBLE, so the container keeps its
            // space in the layout.
            priceContainer.visibility = if (price == null || price.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
        reportButton.setOnClickListener(listener)
        // Closed state is applied last, after all content has been bound.
        updateClosedState(ad)
    }

    fun setCourierEnabled(courierEnabled: Boolean) {
        this.courierEnabled = courierEnabled
    }

    fun setLinkifyListener(linkifyListener: CustomLinkify.UrlClickListener) {
        this.linkifyListener = linkifyListener
    }

    fun setUserRowName(name: String?) {
        jobsUserDetailsHolder.bindRespondFast(name)
    }

    /**
     * Left, top and right padding are reset to 0; only the bottom value comes from the caller.
     */
    fun setScrollBottomPadding(paddingBottom: Int) {
        fullAdContainer.setPadding(0, 0, 0, paddingBottom)
    }

    fun hideUserActions() {
        hideAll(userClickableLayout, reportButton)
    }

    fun hideClosedActions() {
        hideAll(adIdText, adViewsText, reportButton)
        // Existing click listeners stay attached, but clicks are turned off on the link and on the
        // user layout.
        linkUserAdsView.isClickable = false
        userClickableLayout.isClickable = false
    }

    fun setUserStatusText(text: String?) {
        jobsUserDetailsHolder.bindUserStatusText(text)
    }

    fun bindViewCount(viewCount: ViewCountModel) {
        val adViewsText = adViewsText
        // With no views text in the layout the whole method does nothing, including the user
        // status binding; 42 views shows as the views label, a colon and 42.
        if (adViewsText != null) {
            adViewsText.text = String.format("%s: %s", adViewsText.context.getString(R.string.views), viewCount.views.toString())
            jobsUserDetailsHolder.bindUserStatusModel(viewCount)
        }
    }

    fun bindRating(rating: Rating?,
                   inflater: LayoutInflater,
                   ratingController: RatingController,
                   onRatingClick: (() -> Unit)?) {
        ratingController.injectRatingView(inflater, ratingContainer, rating, false, onRatingClick)
    }

    fun bindAdExtras(context: Context, inflater: LayoutInflater, ad: Ad) {
        // bindParams clears tagsView, so it has to run first or the partner tag added afterwards
        // would be removed.
        bindParams(inflater, ad)
        addPartnerBadge(context, inflater, ad)
    }

    fun bindParams(inflater: LayoutInflater, ad: Ad) {
        // Cleared first so repeated binds do not duplicate tags; the business tag, when present,
        // is always the first child.
        tagsView.removeAllViews()
        if (ad.isBusiness) {
            val tag = createTagView(inflater, tagsView, R.layout.ad_param_business_tag)
            tagsView.addView(tag.getView())
        }

        // For job ads the job details view shows type and contract, so those keys are dropped from
        // the generic tags; this is also where the job stub is first inflated.
        val params = if (ad.isJobAd) {
            jobsDetailsHolder.bindAd(ad)
            showView(jobsDetailsView)
            ad.params.filter { it.key != "type" && it.key != "contract" }
        } else {
            hideView(jobsDetailsView)
            ad.params
        }

        for (param in params) {
            if (!param.isListable()) {
                continue
            }
            // Checkbox params whose value is "0" are skipped; a checkbox with "1" yields a
            // label-only tag, while a non-checkbox param yields its label and its short formatted
            // value.
            if (!param.isCheckbox || param.valueParam.value != "0") {
                val tag = createTagView(inflater, tagsView, R.layout.ad_param_tag)

                tag.setLabel(Helpers.wrapSuperscript(param.name))

                if (!param.isCheckbox) {
                    tag.setValue(Helpers.wrapSuperscript(param.valueParam.getShortFormattedLabel(inflater.context)))
                }

                tagsView.addView(tag.getView())
            }
        }
        // The delivery tag is appended after all parameter tags.
        if (isDeliveryAvailable(ad)) {
            val deliveryView = inflater.inflate(R.layout.ad_param_delivery, tagsView, false)
            val deliveryParam = AdParamItemView(deliveryView)
            tagsView.addView(deliveryParam.getView())
        }
    }

    private fun bindOtherAdsLink(ad: Ad, listener: View.OnClickListener) {
        //ad can be business or user needs to have other ads enabled
        val isOtherAdsEnabled = ad.isBusinessAdPage || ad.user.isOtherAdsEnabled
        if (isOtherAdsEnabled) {
            userClickableLayout.setOnClickListener(listener)
            linkUserAdsView.setOnClickListener(listener)
        } else {
            // Hides the link and makes the user layout non-clickable, so there is no path to the
            // seller's other ads.
            linkUserAdsView.visibility = View.GONE
            userClickableLayout.isClickable = false
        }
    }

    private fun createTagView(inflater: LayoutInflater, container: ViewGroup, layoutId: Int): AdParamItem {
        val tagView = inflater.inflate(layoutId, container, false)
        return AdParamItemView(tagView)
    }

    private fun bindCompanyAbout(user: User) {
        expandableDescription.text = user.companyAbout
    }

    private fun bindDescription(ad: Ad) {
        adDescriptionText.text = ad.description?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // A new one-shot listener is registered on every bind, and it decides truncation once the
        // text has been laid out.
        adDescriptionText.viewTreeObserver.addOnPreDrawListener(getTreeObserver(ad))
    }

    private fun getTreeObserver(ad: Ad): ViewTreeObserver.OnPreDrawListener {
        return object : ViewTreeObserver.OnPreDrawListener {
            /**
             * While layout is null it returns true and keeps drawing; once a layout exists it
             * unregisters itself and returns false, cancelling this frame so the next one uses the
             * new maxLines. Nine lines caps the text at 5 and shows the expander, while six lines
             * sets maxLines to 7 and hides nothing.
             */
            override fun onPreDraw(): Boolean {
                val layout = adDescriptionText.layout  // required for proper calculation of number of lines
                if (layout != null) {
                    adDescriptionText.viewTreeObserver.removeOnPreDrawListener(this)

                    val lineCount = layout.lineCount
                    if (lineCount >= 7) {
                        descriptionTruncated = true // textExpander is visible
                        adDescriptionText.maxLines = 5
                        bindExpandListeners(textExpander, adDescriptionText, textExpanderMsg) {
                            AdPageUncover(ad).track(textExpander.context)
                        }
                        textExpander.visibility = View.VISIBLE
                    } else {
                        adDescriptionText.maxLines = 7
                        descriptionTruncated = false
                    }
                    return false
                }
                return true
            }
        }
    }

    private fun addPartnerBadge(context: Context, inflater: LayoutInflater, ad: Ad) {
        val partnerCode = ad.partnerCode
        if (partnerCode != null) {
            // Both real-estate codes share one label and standvirtual has its own; any other code
            // adds no tag.
            when (partnerCode) {
                "imovirtual", "imoplataforma" -> {
                    val tag = context.getString(R.string.partner_imovirtual)
                    addPartnerTag(inflater, tag)
                }
                "standvirtual" -> {
                    val tag = context.getString(R.string.partner_stanvirtual)
                    addPartnerTag(inflater, tag)
                }
                else -> {
                }
            }
        }
    }

    private fun addPartnerTag(inflater: LayoutInflater, label: String) {
        val tag = createTagView(inflater, tagsView, R.layout.ad_param_tag)
        // The label is the generic "from partner" string and the value is the partner name.
        tag.setLabel(inflater.context.getString(R.string.ad_from_partner))
        tag.setValue(label)
        tagsView.addView(tag.getView())
    }

    private fun updateClosedState(ad: Ad) {
        // Only these two statuses show the closed layer; every other status hides it.
        val isClosed = ad.status == AdStatus.REMOVED_BY_USER || ad.status == AdStatus.OUTDATED
        if (isClosed) {
            showView(closedAdLayer)
        } else {
            hideView(closedAdLayer)
        }
        adClosed = isClosed
    }

    private fun bindSellerInfo(ad: Ad) {
        val user = ad.user
        // The about section appears only when companyAbout is non-empty.
        if (!user.companyAbout.isNullOrEmpty()) {
            bindCompanyAbout(user)
            showView(aboutBusinessSellerSection)
        } else {
            hideView(aboutBusinessSellerSection)
        }
    }

    private fun bindMapButton(ad: Ad, listener: View.OnClickListener) {
        bindLocation(ad)
        mapButton.setOnClickListener(listener)
    }

    private fun bindStrikePrice(ad: Ad) {
        // The current price turns red whenever a previous price exists, even if the layout has no
        // beside view.
        price.setTextColor(ContextCompat.getColor(price.context, R.color.olx_red_primary))
        previousPriceBeside?.let {
            val ssb = SpannableStringBuilder()
            val strikethroughSpan = StrikethroughSpan()
            // The builder is fresh, so start is 0 and the strikethrough covers the whole previous
            // price.
            val start = ssb.length
            ssb.append(ad.previousPrice)
            ssb.setSpan(strikethroughSpan, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.text = SpannedString(ssb)
        }
        showView(previousPriceBeside)
    }

    /**
     * Because && binds tighter than ||, a courier contact enables delivery on its own;
     * courierEnabled false with isWithDelivery true and isCourier false gives false, while
     * isCourier true gives true.
     */
    private fun isDeliveryAvailable(ad: Ad) = courierEnabled && ad.isWithDelivery || ad.contact.isCourier

    private fun setPhotoIndicatorVisible(visible: Boolean) {
        if (visible) {
            (circleIndicator as View).visibility = View.VISIBLE
        } else {
            (circleIndicator as View).visibility = View.INVISIBLE
        }
    }

    private fun bindLocation(ad: Ad) {
        val pair = formatLocation(ad.location)
        val city = pair.first
        val region = pair.second
        cityName.text = city
        regionName.text = region
        // The region is hidden when empty or equal to the city text; for example, when there is no
        // city, formatLocation sets the city to the region and the duplicate is hidden.
        regionName.applyVisibility(regionName.text.isNotEmpty() && region != city)

        // The distance text is set only when a distance could be formatted and a region exists;
        // otherwise it keeps whatever text it had.
        DistanceUtils.formatDistance(distance.context, ad.map.lat, ad.map.lon)?.let {
            if (region.isNotEmpty()) {
                distance.text = distance.context.getString(R.string.simple_user_location_template, it)
            }
        }
    }

    private fun formatLocation(adLocation: AdLocation): Pair<String, String> {
        var city: String = adLocation.city?.name ?: ""
        // A non-empty district takes precedence over the region. City "A" with district "B" gives
        // ("A,", "B"), an empty city with region "R" gives ("R", "R"), and no region gives (city,
        // "").
        val region = (if (adLocation.district?.name.isNullOrEmpty()) adLocation.region?.name else adLocation.district?.name) ?: ""
        if (region.isNotEmpty()) {
            city = if (city.isNotEmpty()) "${city},"
            else region
        }
        return Pair(city, region)
    }

    private fun applyBusinessStyle(ad: Ad, clickListener: View.OnClickListener) {
        // Under the new flag the user row and company description get a grey background and the
        // separators are hidden.
        if (isJobsAdNewViewEnabled) {
            userClickableLayout.setBackgroundColor(
                    ContextCompat.getColor(
                            userClickableLayout.context,
                            R.color.olx_grey1_opaque))
            hideView(adDescriptionSeparator)
            hideView(adMapSeparator)
            expandableDescription.setBackgroundColor(
                    ContextCompat.getColor(
                            expandableDescription.context,
                            R.color.olx_grey1_opaque))
        }

        val salary = ad.salary
        // Without a salary the container is hidden and no salary text is bound.
        if (salary.isNullOrEmpty()) {
            hideView(priceContainer)
            return
        }

        val salaryQuantifier = ad.getSalaryLabelSuffix(salaryType.context)
        // This local shadows the TextView field, so the field is reached through this.salaryType;
        // a suffix "S" and an arranged text "A" combine into "S A".
        var salaryType = salaryQuantifier
        val salaryArranged = ad.getSalaryArranged(this.salaryType.context)
        price.text = HtmlCompat.fromHtml(salary, HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (salaryArranged.isNotEmpty()) {
            salaryType = "$salaryType $salaryArranged"
        }
        this.salaryType.text = salaryType
        this.salaryType.applyVisibility(!salaryType.isNullOrEmpty())
        // Under the new flag the container is hidden even after its texts are filled.
        if (isJobsAdNewViewEnabled) {
            hideView(priceContainer)
        } else {
            showView(priceContainer)
        }
    }

    private fun bindExpandListeners(expander: View, text: TextView, expanderMessage: View, onExpand: (View) -> Unit) {
        val listener = createExpandListener(expander, text, onExpand)
        // The expander and its message share one listener, so tapping either expands the text the
        // same way.
        expander.setOnClickListener(listener)
        expanderMessage.setOnClickListener(listener)
    }

    private fun createExpandListener(expander: View, text: TextView, onExpand: ((View) -> Unit)?): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onExpand != null) {
                    onExpand(v)
                }

                // The height is captured while the text is still capped, before maxLines is lifted
                // below.
                val collapsedHeight = text.height

                text.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Returning false while there is no layout skips that frame; once laid
                        // out, the listener removes itself, reads the uncapped height and lets
                        // drawing continue.
                        if (text.layout != null) {
                            text.viewTreeObserver.removeOnPreDrawListener(this)

                            val expandedHeight = text.height

                            val animation = object : Animation() {
                                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                                    // Each frame sets an explicit height between the two values;
                                    // collapsed 300 and expanded 600 at interpolatedTime 0.5 gives
                                    // 450.
                                    text.layoutParams.height = (collapsedHeight + (expandedHeight - collapsedHeight) * interpolatedTime).toInt()
                                    text.requestLayout()
                                }
                            }
                            animation.duration = 200
                            animation.interpolator = FastOutSlowInInterpolator()
                            text.startAnimation(animation)
                            return true
                        }
                        return false
                    }
                })

                // These run synchronously inside onClick, before the next pre-draw pass, so the
                // height read there reflects the text with no line limit.
                text.maxLines = Int.MAX_VALUE
                expander.visibility = View.GONE
            }
        }
    }

    fun getScrollView(): NotifyingScrollView = scrollContent

    /**
     * Reports the current vertical scroll offset of the ad scroll content.
     */
    fun getScrollY(): Int = getScrollView().scrollY

}
