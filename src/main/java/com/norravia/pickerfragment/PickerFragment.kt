/*
 * Shows a filterable single-choice list through data binding, where the layout reads the hint,
 * search text, adapter, count and submit state. Items load once per view in a coroutine. After
 * that, every searchText value rebuilds shownItems and hands the layout a new adapter. Tapping a
 * row records it as selected. The submit action passes the selection to onResult.
 */
package com.norravia.pickerfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravia.pickerfragment.binding.FragmentPickerBinding
import com.norravia.pickerfragment.listener.PositionClickListener
import kotlinx.coroutines.launch
import pl.norravia.base.fragment.BaseFragment

/**
 * A searchable single-choice list. Subclasses load the items (with the one to preselect), say how
 * an item reads and matches the typed filter, and receive the item picked with the submit button.
 */
abstract class PickerFragment<T> : BaseFragment() {

    abstract val hintResId: Int

    abstract fun onResult(result: T)

    abstract fun getItemText(item: T): String

    abstract fun matchesFilter(item: T, filter: String): Boolean

    /**
     * Returns every item together with the one to preselect, or null for none. It runs in the
     * view's lifecycle scope.
     */
    abstract suspend fun loadItems(): Pair<List<T>, T?>

    private val searchText = MutableLiveData("")
    private val adapterData = MutableLiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>>()
    private val count = MutableLiveData(0)
    private val submitEnabled = MutableLiveData(false)

    /**
     * allItems holds the full load and shownItems the filtered part the adapter indexes. selected
     * is kept across filters, so it can be an item that is currently hidden.
     */
    private var allItems: List<T> = emptyList()
    private var shownItems: List<T> = emptyList()
    private var selected: T? = null
    private var binding: FragmentPickerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPickerBinding.inflate(inflater, container, false)
        this.binding = binding
        // With the view's lifecycle owner set, the bound LiveData update the views only while this
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.resultsList.layoutManager = LinearLayoutManager(inflater.context)
        binding.setHint(getString(hintResId))
        binding.setSearchText(searchText)
        binding.setAdapter(adapterData)
        binding.setCount(count)
        binding.setSubmitEnabled(submitEnabled)
        // Submit does nothing while no item is selected. Otherwise it hides the keyboard before
        // reporting the result.
        binding.setClickAction {
            selected?.let {
                hideKeyboard(binding.root)
                onResult(it)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // searchText starts as "", so this runs once at once, before loading: the list is empty
        // and the count is 0.
        searchText.observe(viewLifecycleOwner) { showFiltered(it.orEmpty()) }
        binding?.progressBar?.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val (items, preselected) = loadItems()
            allItems = items
            selected = preselected
            binding?.progressBar?.visibility = View.GONE
            // Filters again with the current text, since it may have changed while the items were
            // loading.
            showFiltered(searchText.value.orEmpty())
            // indexOf gives -1 when nothing is preselected or the filter hides it, so no scroll
            // happens. If the item is fifth in the shown list, it scrolls to index 4.
            shownItems.indexOf(preselected).takeIf { it >= 0 }?.let { binding?.resultsList?.scrollToPosition(it) }
        }
    }

    override fun onDestroyView() {
        // Drops the view references. The binding?. calls then have no effect once the view is
        // gone.
        binding = null
        super.onDestroyView()
    }

    private fun showFiltered(filter: String) {
        // An empty filter shows everything without calling matchesFilter. Otherwise only items for
        // which matchesFilter returns true stay.
        shownItems = if (filter.isEmpty()) allItems else allItems.filter { matchesFilter(it, filter) }
        count.value = shownItems.size
        submitEnabled.value = selected != null
        // A new adapter is built on each filter. The cast is needed because the bound LiveData is
        // typed for plain ViewHolder.
        @Suppress("UNCHECKED_CAST")
        adapterData.value = ItemsAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.Holder>(), PositionClickListener.ItemClickCallback {

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as TextView
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = shownItems[position]
            holder.text.text = getItemText(item)
            // Rows are compared with selected by equals, so data-class items match by content.
            holder.text.isActivated = item == selected
            (holder.text as? android.widget.Checkable)?.isChecked = item == selected
            // The listener keeps the position from bind time. notifyDataSetChanged after each pick
            // rebinds every row, so positions stay current.
            holder.text.setOnClickListener(PositionClickListener(this, position))
        }

        override fun getItemCount(): Int = shownItems.size

        override fun onItemClick(position: Int, view: View) {
            selected = shownItems[position]
            submitEnabled.value = true
            notifyDataSetChanged()
        }
    }
}
