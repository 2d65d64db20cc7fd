/*
 * Keeps a list of ad list items and maps each item's exact runtime class to a registered
 * ItemViewBinder. Every class must go through registerType before its items are shown.
 * getItemViewType turns an item's class into a numeric view type, createViewHolder turns that
 * number back into the class and its binder, and bindItem finds the binder again from the item
 * itself. None of the list mutators sends change notifications.
 */
package pl.velvolin.adapters.recycler

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.ItemViewBinder
import app.recycler.adapter.simple.SimpleItemSource
import pl.velvolin.data.AdListItem

open class AdListItemAdapter(data: List<AdListItem>) : SimpleItemSource<AdListItem, RecyclerView.ViewHolder>() {

    private var items: ArrayList<AdListItem>
    private val binders: HashMap<Class<out AdListItem>, ItemViewBinder<*, *>>

    private val typeClasses: SparseArray<Class<*>>
    private val typeIndexes: HashMap<Class<*>, Int>
    private var typeCount = 0

    init {
        items = ArrayList()
        binders = HashMap()
        typeIndexes = HashMap()
        typeClasses = SparseArray()
        // The given list is copied, so later changes to the caller's list do not reach this
        // adapter.
        items.addAll(data)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown viewType finds no class, and so no binder, which ends in the exception.
        val viewTypeClass: Class<*>? = typeClasses[viewType]
        val binder: ItemViewBinder<*, *>? = binders[viewTypeClass]
        if (binder != null) {
            return binder.createViewHolder(parent) as RecyclerView.ViewHolder
        } else {
            throw RuntimeException("Binding to not registered type of data")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun clear() {
        items.clear()
    }

    override fun addItems(newItems: Collection<AdListItem>, forceUpdate: Boolean) {
        items.addAll(newItems)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        @Suppress("UNCHECKED_CAST")
        val binder: ItemViewBinder<RecyclerView.ViewHolder, AdListItem>? =
            binders.get(item.javaClass) as ItemViewBinder<RecyclerView.ViewHolder, AdListItem>?
        if (binder != null) {
            binder.bindViewHolder(holder, position, item)
        } else {
            throw RuntimeException("Binding to not registered type of data")
        }
    }

    /**
     * View types are handed out in registration order, so registering A then B gives A index 0 and
     * B index 1. Registering the same class again replaces its binder and gives it a new index,
     * while the old index still maps to that class.
     */
    fun <T : AdListItem, U : RecyclerView.ViewHolder> registerType(type: Class<out AdListItem>, factory: ItemViewBinder<U, in T>) {
        binders.put(type, factory)
        typeIndexes.put(type, typeCount)
        typeClasses.put(typeCount, type)
        typeCount++
    }

    override fun getItemViewType(position: Int): Int {
        // The lookup uses the exact class, so a subclass of a registered type is not matched and
        // throws.
        val type: Class<*> = items[position].javaClass
        val index = typeIndexes[type]
        if (index != null) {
            return index
        } else {
            throw RuntimeException("Used unindexed type of data: " + type.name)
        }
    }

    open fun addItem(item: AdListItem, position: Int) {
        items.add(position, item)
    }

    override fun getItem(position: Int): AdListItem {
        return items[position]
    }

    protected fun getItems(): ArrayList<AdListItem> {
        return items
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
    }

    fun setItem(item: AdListItem, position: Int) {
        items[position] = item
    }
}
