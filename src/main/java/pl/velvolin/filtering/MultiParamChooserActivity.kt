/*
 * Shows a checkable list of a field's allowed values and returns that field, with its values and
 * displayValue rewritten, as the activity result. start puts the field and the useAll flag into
 * the intent. onCreate builds the rows, adding a leading "All" row with an empty value when useAll
 * is set. It then fills the adapter's selection from saved state or from the field's current
 * values. The adapter owns the selection map while the screen is open; submitValue copies it back
 * into the field, and onSaveInstanceState keeps its keys across recreation.
 */
package pl.velvolin.filtering

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.ValueModel

class MultiParamChooserActivity : CollapsingToolbarActivity() {

    companion object {

        /**
         * The result reaches the fragment's onActivityResult under requestCode. useAll defaults to
         * true, which adds the "All" row.
         */
        fun start(fragment: Fragment, field: ValueApiParameterField, requestCode: Int, useAll: Boolean = true) {
            with(fragment) {
                val intent = Intent(context, MultiParamChooserActivity::class.java)
                        .putExtra("field", field)
                        .putExtra("useAll", useAll)

                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Selection is a map from value string to model. Any row whose value is null or empty acts as
     * "All" and shows checked only while the map is empty.
     */
    private class ValueAdapter : RecyclerView.Adapter<ValueAdapter.ValueViewHolder>() {
        private var items: List<ValueModel> = ArrayList()
        private var selectedValues: MutableMap<String, ValueModel> = HashMap()


        class ValueViewHolder(view: View) : RecyclerView.ViewHolder(view)

        fun getItems(): List<ValueModel> = items

        fun getSelectedValues(): MutableMap<String, ValueModel> = selectedValues

        /**
         * Returns true when the model was added and false when it was removed. Also returns false,
         * changing nothing, when the model's value is null.
         */
        private fun toggleSelection(model: ValueModel): Boolean {
            val value = model.value ?: return false

            if (!selectedValues.containsKey(value)) {
                selectedValues[value] = model
                return true
            } else {
                selectedValues.remove(value)
                return false
            }
        }

        override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
            val item = items[position]
            val value = item.value
            // With nothing selected, an empty-valued row shows checked, so "All" stands for no
            // filter.
            val isClearItem = selectedValues.isEmpty() && value.isNullOrEmpty()
            (holder.itemView as? CheckedTextView)?.apply {
                text = item.label
                isChecked = isClearItem || (value != null && selectedValues.containsKey(value))
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
            val view = AppCompatCheckedTextView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val holder = ValueViewHolder(view)

            view.setOnClickListener {
                val position = holder.adapterPosition
                val model = items[position]

                val value = model.value


                // Clicking "All" clears every choice, and rebinding all rows unchecks them while
                // "All" becomes checked.
                if (value.isNullOrEmpty()) {
                    selectedValues.clear()
                    notifyItemRangeChanged(0, items.size)
                } else {
                    val wasChecked = this.toggleSelection(model)

                    notifyItemChanged(position)

                    // Only the first addition (0 to 1 selected) or the last removal (1 to 0) changes
                    // the "All" row's implied check, so only empty-valued rows are rebound then.
                    if ((wasChecked && selectedValues.size == 1) || (!wasChecked && selectedValues.isEmpty())) {
                        for (i in items.indices) {
                            if (items[i].value.isNullOrEmpty()) {
                                notifyItemChanged(i)
                            }
                        }
                    }
                }
            }

            return holder
        }

        fun setItems(value: List<ValueModel>) {
            items = value
            notifyDataSetChanged()
        }

        /**
         * Keeps the given map by reference, so later toggles mutate the caller's map; onCreate
         * therefore passes a fresh HashMap.
         */
        fun setSelectedValues(value: MutableMap<String, ValueModel>) {
            selectedValues = value
            notifyDataSetChanged()
        }
    }


    /**
     * Reads the extra only on first access; it yields null when the extra is missing or of another
     * type.
     */
    private val fieldLazy: Lazy<ValueApiParameterField?> = lazy { intent.getSerializableExtra("field") as? ValueApiParameterField }
    private val useAllLazy: Lazy<Boolean> = lazy { intent.getBooleanExtra("useAll", true) }

    private val field by fieldLazy
    private val useAll by useAllLazy

    private var adapter: ValueAdapter? = null

    private fun submitValue() {
        field?.apply {
            val selectedValues = adapter?.getSelectedValues() ?: emptyMap()

            // Both lines walk the same HashMap, so values and displayValue stay in the same order,
            // which is hash order rather than list order; for example, labels "A" and "B" give "A,
            // B" or "B, A".
            values = selectedValues.keys.toList()
            displayValue = selectedValues.values.joinToString(", ", transform = { item -> item.label.toString() })
        }

        // Returns the same field instance, now modified, under the "field" extra.
        setResult(RESULT_OK, Intent().putExtra("field", field))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_param_chooser)

        // finish only schedules closing, so the lines below still run and rely on null-safe calls
        // and empty defaults.
        if (field == null) finish()

        title = field?.label

        adapter = ValueAdapter()

        val allowedValues = field?.allowedValues ?: emptyList()
        // A saved selection wins over the field's values, so choices made before recreation are
        // kept.
        val selectedValues = savedInstanceState?.getStringArrayList(SELECTED_VALUES) ?: (field?.values ?: emptyList<String?>())

        val items = if (useAll) {
            // The "All" row is put at index 0 with value "", which is what marks it as the clear
            // row in the adapter.
            ArrayList(allowedValues).also { it.add(0, ValueModel(getString(R.string.all), "")) }
        } else {
            ArrayList(allowedValues)
        }

        // Keeps only selected values that are also allowed. For example, values ["a","x"] with
        // allowed a and b give {"a" to model a}. A model with a null value is stored under "".
        val filteredItems = allowedValues.filter { selectedValues.contains(it.value) }.map { (it.value ?: "") to it }.toMap()
        adapter?.setItems(items)
        adapter?.setSelectedValues(HashMap(filteredItems))

        val recyclerView: RecyclerView? = findViewById(R.id.recyclerView)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(this@MultiParamChooserActivity, DividerItemDecoration.VERTICAL))
            adapter = this@MultiParamChooserActivity.adapter
        }


        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submitValue() }

        // This assumes the content container sits in a CoordinatorLayout; the cast throws if it
        // does not.
        val params = getContentContainer().layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = ResizeScrollingViewBehavior(this)
    }

    override fun onDestroy() {
        Ninja.flush()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes without calling setResult, so the caller receives RESULT_CANCELED
        // and the field stays unchanged.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only keys are saved; onCreate rebuilds the models from allowedValues.
        val selectedValues = adapter?.getSelectedValues()?.keys ?: emptySet()

        outState.putStringArrayList(SELECTED_VALUES, ArrayList(selectedValues))
    }
}
/**
 * Bundle key shared by onSaveInstanceState and onCreate.
 */
private const val SELECTED_VALUES = "selected_values"
