/*
 * A toggleable safe-deal delivery section for the ad posting form: a switch reveals a description,
 * a horizontal weight list and a help button, and each change of the switch writes an
 * "is_safe_deal" field with "true" or "false" to the injected ParamFieldsController. The switch
 * listener and setDeliveryEnable share the switch's tag as a one-shot marker, so programmatic
 * toggles skip analytics while user toggles send a posting event. The weight list stays empty
 * until initDeliveryView supplies weights. After that, weightSelected and setWeight work through
 * the adapter that call creates.
 */
package pl.velvolin.features.safedeal.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.common.SpacingItemDecoration
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.resources.ViewIds
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.features.safedeal.analytics.PostingEvent
import pl.velvolin.features.safedeal.domain.model.SellerConfig
import pl.velvolin.features.safedeal.domain.model.SellerConfig.Weight
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.features.safedeal.ui.adapter.WeightListAdapter
import pl.velvolin.features.safedeal.ui.deliveryintro.DeliveryIntroForSellerActivity

class DeliveryAdPost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(
        context,
        attrs,
        defStyleAttr
    ),
    KoinComponent {
    /**
     * Stays null until a non-null weights list reaches setWeightList, so weightSelected is null
     * and setWeight scrolls to index 0 before then.
     */
    private var adapter: WeightListAdapter? = null

    /**
     * Attached to every toggle analytics event and may still be null when one is sent.
     */
    var form: LinkedHashMap<String, ParameterField>? = null

    init {
        inflate(context, R.layout.delivery_ad_post, this)

        setVisible(false)

        // Only right spacing is added between weight items.
        findViewById<RecyclerView>(ViewIds.generalWeightIdentifyer).addItemDecoration(
            SpacingItemDecoration(rightSpacing = context.resources.getDimensionPixelSize(R.dimen.olx_grid_8))
        )

        setupListeners()

        // No listener fires for the switch's initial state, so the three dependent views are
        // synced to it here once.
        updateVisibility()
    }

    /**
     * This delegate is set up after the init block above. That works only because the switch
     * listener that uses it runs on later changes, so nothing in init may reach setField.
     */
    private val currentParametersController: ParamFieldsController by inject()

    // Programmatic changes tag the view so they are not tracked as user clicks.
    private fun isUserInteraction(view: View): Boolean {
        // Reading the tag also clears it, so the marker suppresses exactly one check; a null tag
        // or any other value counts as a user action.
        val result = view.tag
        view.tag = null
        return result !is String || result != "not_user_interaction"
    }

    private fun launchSellerIntro() {
        context.startActivity(DeliveryIntroForSellerActivity.createIntent(context))
    }

    private fun setupListeners() {
        // On each change: show or hide the dependent views, maybe track, then store the new value
        // in the form parameters.
        findViewById<Switch>(ViewIds.enableDelivery).setOnCheckedChangeListener { _, isChecked ->
            updateVisibility()
            trackToggle(isChecked)
            val field = ApiParameterField("is_safe_deal", "is_safe_deal").apply {
                value = isChecked.toString()
            }
            currentParametersController.setField(field)
        }
        findViewById<ImageButton>(ViewIds.safeDealInfoButton)?.setOnClickListener { launchSellerIntro() }
    }

    private fun setWeightList(weights: List<Weight>?, weightToRestore: Int?) {
        // A null list leaves any earlier adapter and its selection in place.
        weights ?: return
        findViewById<RecyclerView>(ViewIds.generalWeightIdentifyer)?.let { recyclerView ->
            val adapter = WeightListAdapter(weights)
            // The selection is restored before the adapter is attached, so the first bind already
            // shows it.
            if (weightToRestore != null) {
                adapter.selectMatchingWeight(weightToRestore)
            }
            this.adapter = adapter
            recyclerView.setAdapter(adapter)
        }
    }

    private fun trackToggle(isChecked: Boolean) {
        // This call consumes the tag even when tracking is skipped.
        if (isUserInteraction(findViewById<Switch>(ViewIds.enableDelivery))) {
            (if (isChecked) "posting_delivery_click" else "posting_delivery_unclick")
                .let { PostingEvent(it, form) }.track(context)
        }
    }

    private fun updateVisibility() {
        listOf<View>(
            findViewById<TextView>(ViewIds.safeDealDescription),
            findViewById<RecyclerView>(ViewIds.generalWeightIdentifyer),
            findViewById<Button>(ViewIds.safeDealHelpButton)
        ).forEach { it.isVisible = findViewById<Switch>(ViewIds.enableDelivery).isChecked }
    }

    /**
     * Callers may be on any dispatcher; adapter and RecyclerView changes must happen on the main
     * thread.
     */
    suspend fun initDeliveryView(sellerConfig: SellerConfig, weightToRestore: Int?) {
        withContext(Dispatchers.Main) {
            setWeightList(sellerConfig.weights, weightToRestore)
        }
    }

    val isDeliveryEnabled
        get() = findViewById<Switch>(ViewIds.enableDelivery).isChecked

    val isSwitchVisible
        get() = findViewById<Switch>(ViewIds.enableDelivery).isVisible

    val weightSelected: Weight?
        get() = adapter?.getSelectedWeight()

    fun setSwitchVisible(visible: Boolean) {
        findViewById<Switch>(ViewIds.enableDelivery).isVisible = visible
    }

    fun setDeliveryEnable(enable: Boolean) {
        // Tag only on a real change: setting the same value fires no listener, so a tag set then
        // would linger and swallow the next real user toggle.
        if (findViewById<Switch>(ViewIds.enableDelivery).isChecked != enable) {
            findViewById<Switch>(ViewIds.enableDelivery).tag = "not_user_interaction"
        }
        findViewById<Switch>(ViewIds.enableDelivery).isChecked = enable
        // Written again here so the field is stored even when the state was unchanged and the
        // listener did not run.
        currentParametersController.setField(ApiParameterField("is_safe_deal", "is_safe_deal").apply {
            value = enable.toString()
        })
    }

    fun setOnWeightInfoClicked(listener: () -> Unit) {
        findViewById<Button>(ViewIds.safeDealHelpButton).setOnClickListener { listener() }
    }

    fun setWeight(weight: Int) {
        // Uses the index the adapter reports for the matching weight, or 0 when no adapter exists
        // yet.
        val idx = adapter?.selectMatchingWeight(weight) ?: 0
        // Posting defers the scroll until after any pending layout of the list.
        findViewById<RecyclerView>(ViewIds.generalWeightIdentifyer)?.post {
            findViewById<RecyclerView>(ViewIds.generalWeightIdentifyer)?.layoutManager?.scrollToPosition(idx)
        }
    }

    companion object
}
