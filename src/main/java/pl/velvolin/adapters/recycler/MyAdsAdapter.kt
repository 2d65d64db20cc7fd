/*
 * Shows the user's own ads in a list that mixes discount tiles and MyAdModel ads, each drawn by an
 * ItemViewBinder registered by class in the second init block. An ad bind fills the photo,
 * counters, title, dates, status and price. It then picks up to two action buttons from the ad's
 * actions by a fixed priority order. Every remaining action, plus delivery actions added for
 * active ads, goes into an overflow menu. Clicks are handed to the MyAdsListener with the ad or
 * banner involved.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.myads.mapper.getLabel
import app.recycler.adapter2.ItemViewBinder
import app.startup.prefs.AppPreferences
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdModel
import pl.norravia.data.myads.model.MyAdModel.ActionDefinition
import pl.norravia.data.myads.model.MyAdStatus
import pl.velvolin.app.adslist.list.viewholder.DiscountViewHolder
import pl.velvolin.app.adslist.data.DiscountTile
import pl.velvolin.adapters.recycler.k.ListingViewHolder
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.PriceValueParam
import pl.velvolin.data.openapi.SalaryValueParam
import pl.velvolin.fragments.myaccount.MyAdsListener
import pl.velvolin.helpers.DateUtils
import pl.velvolin.logic.Categories
import pl.velvolin.features.safedeal.utils.SafeDealHelper

class MyAdsAdapter(
    private val context: Context,
    items: List<AdListItem>,
    private val listener: MyAdsListener,
    private val configurationPreference: AppPreferences
) : AdListItemAdapter(items) {

    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Binds a discount tile. The close button reports the banner with the holder's current adapter
     * position; the sneak-peek area reports only the banner.
     */
    private val discountDelegate = object : ItemViewBinder<DiscountViewHolder, DiscountTile> {
        override fun createViewHolder(parent: ViewGroup?): DiscountViewHolder {
            return DiscountViewHolder(inflater.inflate(R.layout.tile_with_discount, parent, false))
        }

        override fun bindViewHolder(viewHolder: DiscountViewHolder, position: Int, item: DiscountTile) {
            item.banner.let { banner ->
                viewHolder.discountPercent.text = viewHolder.discountPercent.context.getString(R.string.discount, banner.percentage)
                viewHolder.discountDescription.text = banner.description
                viewHolder.discountClose.setOnClickListener {
                    listener.onDiscountBannerShown(banner, viewHolder.adapterPosition)
                }
                viewHolder.discountSneakPeek.setOnClickListener {
                    listener.onDiscountBannerClicked(banner)
                }
                viewHolder.itemView.apply {
                    val lp = layoutParams
                    // Under a StaggeredGridLayoutManager the tile is marked full-span so it
                    // stretches across every column. With other layout managers the params are
                    // left untouched.
                    if (lp is StaggeredGridLayoutManager.LayoutParams) {
                        lp.isFullSpan = true
                    }
                }
            }
        }
    }

    private val adDelegate = object : ItemViewBinder<ListingViewHolder, MyAdModel> {
        override fun createViewHolder(parent: ViewGroup?): ListingViewHolder {
            val view = inflater.inflate(R.layout.listitem_my_account_ad, parent, false)
            return ListingViewHolder(view)
        }

        override fun bindViewHolder(ViewHolder: ListingViewHolder, position: Int, item: MyAdModel) {
            val ctx = ViewHolder.itemView.context
            // Eligible but not yet included: this drives both the eligibility badge and, for
            // ACTIVE ads, the ADD_DELIVERY menu entry.
            val canBeRatedDelivery = item.isEligibleToRock && !item.isInRockDelivery
            bindPhotoSection(ViewHolder, item)
            setCountText(item.stats.phones, ViewHolder.phonesCount)
            setCountText(item.stats.views, ViewHolder.viewsCount)
            setCountText(item.stats.observed, ViewHolder.observedCount)
            setCountText(item.stats.answers, ViewHolder.answersValue)
            // Only a positive answer count makes the counter clickable. At zero the listener is
            // cleared so a recycled holder does not keep the previous ad's handler.
            if (item.stats.answers > 0) {
                ViewHolder.answersValue.setOnClickListener { listener.onAdShown(item) }
            } else {
                ViewHolder.answersValue.setOnClickListener(null)
            }

            ViewHolder.title.text = item.title
            // The courier badge shows if the ad has courier enabled, or if delivery is enabled
            // globally and the ad is in the offer; either condition alone is enough.
            val deliveryEnabled = SafeDealHelper.isDeliveryEnabled() &&
                    item.isInRockOffer
            ViewHolder.courierAvailable.visibility =
                    if (item.isCourierEnabled || deliveryEnabled) View.VISIBLE else View.GONE
            ViewHolder.deliveryEligibility.visibility =
                    if (canBeRatedDelivery) View.VISIBLE else View.GONE

            // A highlighted ad spends a line on the expiry text, so the title drops from three
            // lines to two.
            if (item.promotionExpiryTime != null) {
                ViewHolder.highlightedTo.text = ctx.getString(
                    R.string.my_ads_highlighted_to_template,
                    DateUtils.formatShortDate(context, item.promotionExpiryTime)
                )
                ViewHolder.title.maxLines = 2
            } else {
                ViewHolder.title.maxLines = 3
            }
            ViewHolder.highlightedTo.visibility =
                    if (item.promotionExpiryTime != null) View.VISIBLE else View.GONE

            /* Bind date from-to */
            val fromDate = DateUtils.formatShortDate(context, item.createTime)
            val toDate = DateUtils.formatShortDate(context, item.expireTime)
            // Both dates must format to non-empty text. If either is empty, the whole from-to line
            // is blank rather than half filled.
            val fromToDate =
                if (fromDate.isNotEmpty() && toDate.isNotEmpty())
                    ctx.getString(
                        R.string.my_ads_valid_from_to_template,
                        ctx.getString(R.string.from),
                        fromDate,
                        ctx.getString(R.string.to),
                        toDate
                    )
                else ""
            ViewHolder.validFromTo.text = fromToDate

            /* Bind status */
            updateStatus(ViewHolder, item.status, item)

            /* Bind buttons */
            val actions = item.actions
            val actionTypes = actions.map { it.type }
            // Buttons are chosen by priority, not by list order. For actions [EDIT, REMOVE,
            // PROMOTE] the main button is PROMOTE and the secondary is EDIT, whatever order the
            // actions arrive in.
            val mainActionButtonType = findFirstActionType(actionTypes)
            val secondActionButtonType = findActionTypeAt(actionTypes, 1)
            val priceText = formatPriceOrSalary(item.params)
            // Text is set only when non-blank. A blank result hides the price view instead, so
            // stale text from an earlier bind is never shown.
            if (!priceText.isBlank()) {
                ViewHolder.price.text = priceText
            }
            ViewHolder.price.visibility = if (priceText.isBlank()) View.GONE else View.VISIBLE
            // If several actions share the chosen type, only the first becomes a button; the rest
            // stay in the overflow menu built below.
            val mainActionTypeButton = actions.firstOrNull { it.type == mainActionButtonType }
            bindActionView(
                context,
                ViewHolder.mainActionButton,
                item,
                mainActionTypeButton
            )
            val secondActionTypeButton = actions.firstOrNull { it.type == secondActionButtonType }
            bindActionView(
                context,
                ViewHolder.secondaryActionButton,
                item,
                secondActionTypeButton
            )

            /* Get remaining menu actions */
            val additionalMenu = ArrayList(actions)
            if (mainActionTypeButton != null) {
                additionalMenu.remove(mainActionTypeButton)
            }
            if (secondActionTypeButton != null) {
                additionalMenu.remove(secondActionTypeButton)
            }

            // These delivery entries are added after the buttons were picked, so they appear only
            // in the menu. EDIT_DELIVERY also needs delivery enabled and an ad that is in delivery
            // and manageable.
            if (canBeRatedDelivery && item.status == MyAdStatus.ACTIVE) {
                additionalMenu.add(ActionDefinition(ActionType.ADD_DELIVERY))
            }
            if (SafeDealHelper.isDeliveryEnabled() && item.status == MyAdStatus.ACTIVE
                && item.isInRockDelivery && item.isRockManageable) {
                    additionalMenu.add(ActionDefinition(ActionType.EDIT_DELIVERY))
            }

            /* Bind item click */
            ViewHolder.itemView.setOnClickListener {

                listener.onAdEdited(item)
            }

            /* Bind more actions */
            if (additionalMenu.isNotEmpty()) {
                // The listener is set only for a non-empty menu. An empty menu hides the button
                // with GONE, so a handler left from an earlier bind cannot be clicked.
                ViewHolder.moreActions.setOnClickListener { v ->
                    listener.onAdMenuOpened(item, v, additionalMenu)
                }
            }
            ViewHolder.moreActions.visibility = if (additionalMenu.isEmpty()) View.GONE else View.VISIBLE
            /* End bind more actions */
        }

        // A price param wins over salary: with both keys present, only the price label is used.
        // Salary labels are parsed as HTML in legacy mode. With neither key the result is an empty
        // string, which the caller hides.
        private fun formatPriceOrSalary(params: List<MyAdModel.Param>): CharSequence {
            var priceText: CharSequence? = params.firstOrNull { it.key == "price" }
                ?.let { PriceValueParam(it.value) }
                ?.getFormattedLabel(context)
            if (priceText == null) {
                val salaryParam = params.firstOrNull { it.key == "salary" }
                priceText =
                    if (salaryParam != null) HtmlCompat.fromHtml(
                        SalaryValueParam(salaryParam.value).getFormattedLabel(context),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ) else null
            }
            return priceText ?: ""
        }

        private fun bindPhotoSection(ViewHolder: ListingViewHolder, item: MyAdModel) {
            // Categories that hide photos set all three photo views to GONE. Otherwise a missing
            // photo uses INVISIBLE, so the row keeps its size while the placeholder shows.
            val isHidden = Categories.instance.hidesPhotos(context, item.categoryId.toString())
            if (isHidden) {
                ViewHolder.photo.visibility = View.GONE
                ViewHolder.noPhotoContainer.visibility = View.GONE
                ViewHolder.nophotoTitle.visibility = View.GONE
            } else {
                val noPhoto = item.photos.isEmpty()
                // The add-photo hint shows only when the ad has no photos and offers an EDIT
                // action. With no photos and no EDIT, the price separator shows instead.
                val canAddDescription = item.actions.any { it.type == ActionType.EDIT }

                ViewHolder.photo.visibility = if (noPhoto) View.INVISIBLE else View.VISIBLE
                ViewHolder.noPhotoContainer.visibility = if (noPhoto) View.VISIBLE else View.INVISIBLE
                ViewHolder.nophotoTitle.visibility = if (noPhoto) View.VISIBLE else View.INVISIBLE
                ViewHolder.addPhotoTitle.visibility = if (noPhoto && canAddDescription) View.VISIBLE else View.GONE
                ViewHolder.priceSeparator.visibility = if (noPhoto && !canAddDescription) View.VISIBLE else View.GONE
                ViewHolder.noPhotoContainer.setOnClickListener { listener.onAdDeleted(item) }

                // Only the first photo is loaded. With no photos, the loader's cancel is called
                // for this view instead.
                if (noPhoto) {
                    PhotoLoader.getInstance().cancel(ViewHolder.photo)
                } else {
                    PhotoLoader.getInstance().load(item.photos[0].url).loadInto(ViewHolder.photo)
                }
            }
        }

        // Walks a fixed priority list and returns the index-th type that is present in types, or
        // null. Example: types [REMOVE, EDIT, PROMOTE] with index 1 passes PROMOTE (count 0) and
        // returns EDIT; index 3 returns null. A type repeated in types counts once, and types not
        // in the priority list are never chosen.
        private fun findActionTypeAt(types: List<ActionType>, index: Int): ActionType? {
            var foundIndex = 0
            for (type in arrayOf(
                ActionType.PROMOTE, ActionType.EXTEND, ActionType.REFRESH_FOR_FREE, ActionType.REFRESH, ActionType.ACTIVATE, ActionType.EDIT, ActionType.REEDIT, ActionType.GO_TO_STATS, ActionType.DEACTIVATE, ActionType.REMOVE, ActionType.ADD_DELIVERY, ActionType.EDIT_DELIVERY
            )) {
                if (types.contains(type)) {
                    if (foundIndex == index) {
                        return type
                    }
                    foundIndex++
                }
            }
            return null
        }

        private fun findFirstActionType(types: List<ActionType>): ActionType? {
            return findActionTypeAt(types, 0)
        }

        private fun bindActionView(
            ctx: Context,
            actionView: TextView, ad: MyAdModel, actionDef: ActionDefinition?
        ) {
            // A missing action leaves the button INVISIBLE rather than GONE, so the layout keeps
            // its space.
            if (actionDef != null) {
                actionView.text = actionDef.type.getLabel(ctx, actionDef.metadata)
                actionView.setOnClickListener { listener.onActionClicked(ad, actionDef) }
                actionView.visibility = View.VISIBLE
            } else {
                actionView.visibility = View.INVISIBLE
            }
        }

        private fun setCountText(count: Int, textView: TextView) {
            textView.text = count.toString()
        }

        // UNPAID hides the moderation block and returns early. MODERATED shows the block, with the
        // reason button only when the moderation text is non-blank. Other statuses show their
        // label when labelRes is not -1. Any other case, including a null status, hides the block.
        private fun updateStatus(ViewHolder: ListingViewHolder, status: MyAdStatus?, item: MyAdModel) {
            val rejectionReason = item.moderation
            if (MyAdStatus.UNPAID == status) {
                ViewHolder.moderationLayout.visibility = View.GONE
                return
            }
            if (status == MyAdStatus.MODERATED) {
                if (rejectionReason != null && !rejectionReason.text.isBlank()) {
                    ViewHolder.actionShowReason.setOnClickListener { v ->
                        listener.onAdImageClicked(item, v)
                    }
                }

                ViewHolder.moderationLayout.visibility = View.VISIBLE
                ViewHolder.actionShowReason.visibility = if (rejectionReason == null || rejectionReason.text.isBlank())
                    View.GONE
                else
                    View.VISIBLE
            } else if (status != null && status.labelRes != -1) {
                ViewHolder.moderationLabel.text = context.getString(status.labelRes)
                ViewHolder.moderationLayout.visibility = View.VISIBLE
                ViewHolder.actionShowReason.visibility = View.GONE
            } else {
                ViewHolder.moderationLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Must come after both delegate properties. Kotlin runs initializers in declaration order, so
     * placed earlier this block would register delegates that are not yet set.
     */
    init {
        registerType(MyAdModel::class.java, adDelegate)
        registerType(DiscountTile::class.java, discountDelegate)
    }

    /**
     * Builds a new list on each access, keeping only MyAdModel entries in adapter order so
     * discount tiles are skipped.
     */
    val adItems: List<MyAdModel>
        get() {
            val result = ArrayList<MyAdModel>()
            for (item in getItems()) {
                if (item is MyAdModel) {
                    result.add(item)
                }
            }
            return result
        }
}
