/*
 * Holds a mutable copy of its items and maps each item's exact runtime class to a view type index
 * given in registration order. It then creates and binds holders through the ViewBinder registered
 * for that class. It serves MediatorAdapter as its AdapterMediator; list changes here send no
 * notifications, so the adapter's setItems and removeItem notify the RecyclerView. Every class
 * present in items must be registered before view types are requested; otherwise getItemType,
 * createViewHolder and bindViewHolder throw RuntimeException.
 */
package app.recycler.adapter

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

abstract class MultiTypeAdapter<T : Parcelable>(items: List<T>?) : AdapterMediator<T, BaseViewHolder> {
    val items: ArrayList<T>

    private var viewBinders: HashMap<Class<*>, ViewBinder<*, *>>
    private val typeIndices: HashMap<Class<*>, Int>
    private val classesByIndex: SparseArray<Class<*>>
    private var typeCounter: Int = 0

    override val count: Int
        get() = items.size

    override fun getItemType(position: Int): Int {
        val typeClass = items[position].javaClass
        return typeIndices[typeClass] ?: throw RuntimeException("Used unindexed type of data $typeClass")
    }

    /**
     * Adapter position and list index are the same here.
     */
    override fun getItemPosition(position: Int): Int {
        return position
    }

    init {
        typeIndices = HashMap()
        classesByIndex = SparseArray()
        typeCounter = 0
        viewBinders = HashMap()
        // The incoming list is copied, so later changes to the caller's list do not show here;
        // null starts empty.
        if (items != null) {
            this.items = ArrayList(items)
        } else {
            this.items = ArrayList()
        }
    }

    override fun setItems(items: Collection<T>, changeAdapter: Boolean) {
        // true replaces the items, false appends them: with 3 items held and 2 passed, false
        // leaves 5 and true leaves 2.
        if (changeAdapter) {
            clearItems()
        }
        this.items.addAll(items)
    }

    // Each registered item class gets the next view type index
    fun <T, U : BaseViewHolder> registerType(type: Class<T>, factory: ViewBinder<U, in T>) {
        viewBinders[type] = factory
        typeIndices[type] = typeCounter
        classesByIndex.put(typeCounter, type)
        typeCounter++
    }

    override fun insertItem(position: Int, item: T) {
        items.add(position, item)
    }

    open fun clearItems() {
        items.clear()
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun createViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val viewTypeClass = classesByIndex.get(viewType)
        val viewBinder = viewBinders[viewTypeClass]
        if (viewBinder != null) {
            val viewHolder = viewBinder.createViewHolder(viewGroup)
            if (viewHolder != null) {
                return viewHolder
            }
        }
        throw RuntimeException("Binding to not registered type of data")
    }

    override fun bindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        val item = items[position]
        @Suppress("UNCHECKED_CAST")
        val viewBinder = viewBinders[item.javaClass] as ViewBinder<BaseViewHolder, T>?
        if (viewBinder != null) {
            viewBinder.bindViewHolder(viewHolder, position, item)
        } else {
            throw RuntimeException("Binding to not registered type of data")
        }
    }

    override fun removeItem(position: Int) {
        items.removeAt(position)
    }
}
