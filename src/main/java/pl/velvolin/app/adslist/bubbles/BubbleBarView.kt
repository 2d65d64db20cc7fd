/*
 * Builds a bar of tappable bubbles that mirrors the search filters held by ParamFieldsController,
 * and passes every tap to the Callback. inflate must run first: it inflates the bar layout, adds
 * the main-filter, category, location, distance and per-filter bubbles, and keeps their views in
 * fields. update then re-reads the controller and rebinds those same views, but removes and
 * re-creates the per-filter bubbles listed in bubbleViews. Until inflate has run, bubbleContainer
 * is null and update does nothing.
 */
package pl.velvolin.app.adslist.bubbles

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.data.fields.openapi.CurrencyApiParameterField
import pl.velvolin.data.fields.openapi.PriceApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.data.openapi.parameters.enums.ParameterType

class BubbleBarView(
    private val context: Context,
    private val callback: BubbleBarView.Callback,
    private val paramFieldsController: ParamFieldsController
) : BubbleBar {

    /**
     * Receives the user's actions from the bar. The view does not change filter values itself; a
     * cleared filter bubble only removes its own view before calling onFilterRemoved.
     */
    interface Callback {
        fun onMainFilterClicked()
        fun onLocationClicked()
        fun onCityCleared()
        fun onCategoryClicked()
        fun onCategoryCleared()
        fun onFilterClicked()
        fun onDistanceClicked(fromBubble: View)
        fun onFilterRemoved(id: String)
    }


    /**
     * Assigned in inflateBubbleBar; hasContainer treats null as not yet inflated.
     */
    private var bubbleContainer: LinearLayout? = null
    private var categoryTextView: TextView? = null
    private var categoryClearButton: ImageButton? = null
    private var locationTextView: TextView? = null
    private var locationClearButton: ImageButton? = null
    private var distanceButton: Button? = null
    private var distanceView: View? = null
    private var indicatorView: View? = null
    /**
     * Holds only the per-filter bubbles made by addFilterBubble, so update can drop them without
     * touching the fixed bubbles.
     */
    private val bubbleViews: ArrayList<View> = ArrayList()

    private fun hasContainer(): Boolean {
        return bubbleContainer != null
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup) {
        inflateBubbleBar(inflater, container)
    }

    override fun update() {
        if (hasContainer()) {
            bindCategoryBubble(categoryTextView, categoryClearButton)

            val tv: TextView? = locationTextView
            val ib: ImageButton? = locationClearButton
            if (tv != null && ib != null) {
                // The location result decides whether the distance bubble is visible. The distance
                // label is rebound only when it will be shown.
                val showDistance = bindLocationBubble(tv, ib)
                val db: Button? = distanceButton
                if (db != null) {
                    if (showDistance) {
                        bindDistanceButton(db)
                    }
                    val v: View? = distanceView
                    if (v != null) {
                        v.setVisibility(
                            if (showDistance) View.VISIBLE else View.GONE
                        )
                    }
                }
            }

            val bubbleLayout: LinearLayout? = bubbleContainer
            if (bubbleLayout != null) {
                // Removes every tracked filter bubble before addFilterBubbles rebuilds them, so
                // filters are not duplicated; addFilterBubbles empties bubbleViews itself.
                val iter: Iterator<View> = bubbleViews.iterator()
                while (iter.hasNext()) {
                    bubbleLayout.removeView(iter.next())
                }

                addFilterBubbles(LayoutInflater.from(bubbleLayout.context), bubbleLayout)
            }

            // The indicator inside the main-filter bubble is visible only when the controller
            // reports at least one active filter.
            val indicator: View? = indicatorView
            if (indicator != null) {
                indicator.setVisibility(
                    if (paramFieldsController.getFiltersCount() > 0) View.VISIBLE else View.GONE
                )
            }
        }
    }

    private fun inflateBubbleBar(inflater: LayoutInflater, container: ViewGroup) {
        // attachToRoot is false, so inflate returns the bar's own root, which is added to
        // container only after every bubble is in place.
        val insertPoint: ViewGroup = inflater.inflate(R.layout.ad_list_bubble_bar, container, false) as ViewGroup

        val bubbleLayout = insertPoint.findViewById<LinearLayout>(R.id.bubble_container)
        bubbleContainer = bubbleLayout

        // The call order sets the order of the children in the LinearLayout: main filter,
        // category, location, distance, then the filters.
        addMainFilterBubble(inflater, bubbleLayout)
        addCategoryBubble(inflater, bubbleLayout)
        val showDistance = addLocationBubble(inflater, bubbleLayout)
        addDistanceBubble(inflater, bubbleLayout, showDistance)
        addFilterBubbles(inflater, bubbleLayout)

        container.addView(insertPoint)
    }

    private fun addMainFilterBubble(inflater: LayoutInflater, insertPoint: ViewGroup) {
        val bubble: View = inflater.inflate(R.layout.ad_list_bubble_main_filter, insertPoint, false)
        val button: Button? = bubble.findViewById<Button>(R.id.bubble_button)
        if (button != null) {
            button.setOnClickListener { callback.onMainFilterClicked() }
        }
        // Kept so update can toggle it from the current filter count.
        indicatorView = bubble.findViewById(R.id.indicator)

        insertPoint.addView(bubble)
    }

    /**
     * The category counts as chosen when its value equals the parent category id, or when it is
     * non-empty and not "0". It then shows the display value and a close icon whose tap clears it.
     * Any other case goes through setCategoryText and shows a chevron that opens the picker.
     * Example: value "0" with parent "5" gets the chevron, while value "0" with parent "0" counts
     * as chosen.
     */
    private fun bindCategoryBubble(tv: TextView?, ib: ImageButton?) {
        val cat: CategoryApiParameterField = paramFieldsController.getCategory()
        var clearBtnVisible: Boolean = false

        if (cat.getValue() != null) {
            if (cat.getValue() == cat.getParentCategoryId()) {
                tv?.text = cat.getDisplayValue()
                clearBtnVisible = true
            } else if ("0" != cat.getValue()) {
                val catV = cat.getValue()
                if (catV != null && catV.isNotEmpty()) {
                    tv?.text = cat.getDisplayValue()
                    clearBtnVisible = true
                } else {
                    setCategoryText(tv, cat.getDisplayValue())
                }
            } else {
                setCategoryText(tv, cat.getDisplayValue())
            }
        } else {
            setCategoryText(tv, null)
        }

        if (ib != null) {
            if (clearBtnVisible) {
                ib.setImageResource(R.drawable.olx_ic_close_thick)
                ib.setOnClickListener { callback.onCategoryCleared() }
            } else {
                ib.setImageResource(R.drawable.olx_ic_chevron_down_thick_16dp)
                ib.setOnClickListener { callback.onCategoryClicked() }
            }
        }
    }

    private fun addCategoryBubble(inflater: LayoutInflater, insertPoint: ViewGroup) {
        val bubble: View = inflater.inflate(R.layout.ad_list_bubble_category_item, insertPoint, false)

        // Tapping anywhere on the bubble opens the picker; the clear button's listener is set
        // separately in bindCategoryBubble.
        bubble.setOnClickListener { callback.onCategoryClicked() }

        val tv: TextView? = bubble.findViewById<TextView>(R.id.bubble_item)
        categoryTextView = tv

        val ib: ImageButton? = bubble.findViewById<ImageButton>(R.id.bubble_item_clear)
        categoryClearButton = ib

        bindCategoryBubble(tv, ib)

        insertPoint.addView(bubble)
    }

    /**
     * A null or empty text falls back to the search_category string.
     */
    private fun setCategoryText(tv: TextView?, text: String?) {
        if (tv != null) {
            tv.text = (if (TextUtils.isEmpty(text)) null else text) ?: context.getString(R.string.search_category)
        }
    }

    /**
     * No location counts as chosen when the region is empty or "0" and the city is empty; the
     * bubble then shows the whole-country text and a chevron. Otherwise it shows the city's
     * display value and a close icon that clears the city, even if only a region is set. It
     * returns true only when a city value is present. Example: region "3" with city "" shows the
     * close icon but returns false.
     */
    private fun bindLocationBubble(tv: TextView, ib: ImageButton): Boolean {
        val region: ApiParameterField = paramFieldsController.getRegion()
        val city: ApiParameterField = paramFieldsController.getCity()
        val text: CharSequence?
        val clearBtnVisible: Boolean
        if ((TextUtils.isEmpty(region.getValue()) || "0" == region.getValue()) && TextUtils.isEmpty(city.getValue())) {
            ib.setImageResource(R.drawable.olx_ic_chevron_down_thick_16dp)
            ib.setOnClickListener { callback.onLocationClicked() }
            text = context.getString(R.string.location_whole_country)
            clearBtnVisible = false
        } else {
            ib.setImageResource(R.drawable.olx_ic_close_thick)
            ib.setOnClickListener { callback.onCityCleared() }
            text = city.getDisplayValue()
            clearBtnVisible = !TextUtils.isEmpty(city.getValue())
        }
        // An empty display value, as when only a region is set, shows the choose_city text.
        tv.text = if (TextUtils.isEmpty(text)) context.getString(R.string.choose_city) else text

        return clearBtnVisible
    }

    private fun addLocationBubble(inflater: LayoutInflater, insertPoint: ViewGroup): Boolean {
        val bubble: View =
            inflater.inflate(R.layout.ad_list_bubble_location_item, insertPoint, false)

        bubble.setOnClickListener { callback.onLocationClicked() }

        val tv = bubble.findViewById<TextView>(R.id.bubble_item)
        val ib = bubble.findViewById<ImageButton>(R.id.bubble_item_clear)
        locationTextView = tv
        locationClearButton = ib
        val res: Boolean = bindLocationBubble(tv, ib)

        insertPoint.addView(bubble)

        return res
    }

    /**
     * The label is bound when the bubble is created even if showDistance hides it; distanceView
     * keeps the whole bubble so update can toggle it.
     */
    private fun addDistanceBubble(inflater: LayoutInflater, insertPoint: ViewGroup, showDistance: Boolean) {
        val bubble: View =
            inflater.inflate(R.layout.ad_list_bubble_distance_item, insertPoint, false)

        val button: Button = bubble.findViewById<Button>(R.id.bubble_button)
        button.setOnClickListener { e -> callback.onDistanceClicked(e) }
        bindDistanceButton(button)
        distanceButton = button
        insertPoint.addView(bubble)

        distanceView = bubble
        bubble.setVisibility(if (showDistance) View.VISIBLE else View.GONE)
    }

    /**
     * With no distance value set, the label comes from the first allowed value. That path needs
     * the distance field to be a ValueApiParameterField with at least one allowed value.
     */
    private fun bindDistanceButton(button: Button) {
        val distanceField: ApiParameterField = paramFieldsController.getDistance()
        val bubbleLabel: String? =
            if (!TextUtils.isEmpty(distanceField.getValue()))
                distanceField.getBubbleBarDisplayValue()
            else
                (distanceField as ValueApiParameterField).allowedValues[0].label

        button.text = bubbleLabel
    }

    /**
     * Adds a bubble, in the map's iteration order, for each field that passes isDisplayableField,
     * is visible and has a non-empty value.
     */
    private fun addFilterBubbles(inflater: LayoutInflater, insertPoint: ViewGroup) {
        this.bubbleViews.clear()

        val params: Map<String, ApiParameterField> = paramFieldsController.getFields()
        for ((key, field) in params) {
            if (isDisplayableField(key, params) && field.getVisible() && !(field.getValue().isNullOrEmpty())) {
                addFilterBubble(inflater, insertPoint, key, buildBubbleLabel(field))
            }
        }
    }

    /**
     * Rejects the listed keys, several of which (category, location, distance) already have their
     * own bubbles. Currency is shown only when its field offers more than one allowed value. Any
     * other key, null included, returns true.
     */
    private fun isDisplayableField(key: String?, params: Map<String, ApiParameterField>): Boolean {
        if ("category_id" == key) return false
        if ("subcategory_id" == key) return false
        if ("city_id" == key) return false
        if ("district_id" == key) return false
        if ("region_id" == key) return false
        if ("subregion_id" == key) return false
        if ("sort_by" == key) return false
        if ("distance" == key) return false
        if ("query" == key) return false
        if ("description" == key) return false
        if ("last_seen_id" == key) return false
        if (!"currency".equals(key) || hasMultipleCurrencies(params)) {
            return true
        }
        return false
    }

    /**
     * True only when the currency entry is a CurrencyApiParameterField with at least two allowed
     * values. A missing entry or any other type gives false.
     */
    private fun hasMultipleCurrencies(params: Map<String, ApiParameterField>): Boolean {
        val currency: ApiParameterField? = params.get("currency")
        val values: List<ValueModel>? = (currency as? CurrencyApiParameterField)?.allowedValues
        if (values != null && values.size > 1) {
            return true
        }
        return false
    }

    @SuppressLint("DefaultLocale")
    private fun buildBubbleLabel(field: ApiParameterField): String {
        if (ParameterType.CHECKBOX == field.getType()) {
            return StringBuilder(field.getLabel()).toString()
        }

        val label: String? = field.getBubbleBarDisplayValue()
        // The text is parsed as HTML when the bubble is built, so the value is escaped. For
        // example, "A&B" becomes "A&amp;B".
        val value = Html.escapeHtml(label ?: "")
        val newValue: String? = field.getValue()

        // for regular priced ads (not free, exchange or arranged) show unit
        val noUnits: Boolean = field is PriceApiParameterField && ("free" == newValue || "exchange" == newValue || "arranged" == newValue)
        var sb: StringBuilder = StringBuilder(
            String.format(
                "<font color=\"%1\$d\">%2\$s:</font> %3\$s",
                ContextCompat.getColor(context, R.color.bubble_bar_button_label_light_color),
                field.getBubbleBarLabel(),
                value
            )
        )

        val unit: String? = field.getUnit()
        if (!noUnits && unit != null && unit.isNotEmpty()) {
            sb = sb.append(' ').append(unit)
        }
        return sb.toString()
    }

    private fun addFilterBubble(
        inflater: LayoutInflater,
        insertPoint: ViewGroup,
        key: String,
        label: String
    ) {
        val bubble: View =
            inflater.inflate(R.layout.ad_list_bubble_filter_item, insertPoint, false)

        // Tapping the bubble body opens the filters; only the clear button removes the filter.
        bubble.setOnClickListener { callback.onFilterClicked() }

        val textView: TextView = bubble.findViewById<TextView>(R.id.bubble_item)
        textView.text = HtmlCompat.fromHtml(label, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val clearFilterBubbleButton =
            bubble.findViewById<ImageButton>(R.id.bubble_item_clear)
        clearFilterBubbleButton.setOnClickListener(
            ClearFilterListener(bubble, this, label, insertPoint, key))

        // Tracked so the next update can remove this bubble before rebuilding.
        bubbleViews.add(bubble)

        insertPoint.addView(bubble)
    }

    /**
     * Removes its bubble from the layout right away, then reports the field key. The bubble stays
     * in bubbleViews until the next addFilterBubbles clears the list.
     */
    private class ClearFilterListener
        internal constructor(
            private val filterView: View,
            private val bubbleBarView: BubbleBarView,
            label: String,
            private val group: ViewGroup,
            private val key: String
        ) : View.OnClickListener {
        override fun onClick(view: View?) {
            group.removeView(filterView)
            bubbleBarView.callback.onFilterRemoved(key)
        }
    }
}
