/*
 * Maps item classes to sequential RecyclerView view types and hands holder creation and binding to
 * the ViewBinder registered for each class. Every concrete item class must be registered before
 * the adapter sees such items. Lookups use the exact runtime class, so a subclass of a registered
 * class is not matched. An unknown class, or a null item in getItemType, throws RuntimeException,
 * while bindItem skips a null item.
 */
package app.recycler.adapter

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

abstract class ItemTypeRegistry<T : Parcelable> : ItemMediator<T?, BaseViewHolder> {

    private val typeIndices: HashMap<Class<*>, Int>
    private val classesByIndex: SparseArray<Class<*>>

    private var viewBinders: HashMap<Class<*>, ViewBinder<*, *>>
    private var typeCounter: Int = 0

    init {
        typeIndices = HashMap()
        classesByIndex = SparseArray()
        typeCounter = 0
        viewBinders = HashMap()
    }

    // Each registered item class gets the next view type index
    fun <T, U : BaseViewHolder> registerType(type: Class<T>, factory: ViewBinder<U, in T>) {
        // The first registered class gets view type 0 and the next gets 1. Registering a class
        // again replaces its binder and gives it a new index, but its old index still maps to it.
        viewBinders[type] = factory
        typeIndices[type] = typeCounter
        classesByIndex.put(typeCounter, type)
        typeCounter++
    }

    override fun getItemType(item: T?, position: Int): Int {
        if (item == null) {
            throw RuntimeException("Used unindexed type of data ")
        }
        val typeClass = item.javaClass
        return typeIndices[typeClass] ?: throw RuntimeException("Used unindexed type of data $typeClass")
    }

    override fun createViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val viewTypeClass = classesByIndex.get(viewType)
        val viewBinder = viewBinders[viewTypeClass]
        if (viewBinder != null) {
            val viewHolder = viewBinder.createViewHolder(viewGroup)
            // A null holder from the binder ends in the same exception as an unregistered type.
            if (viewHolder != null) {
                return viewHolder
            }
        }
        throw RuntimeException("Binding to not registered type of data")
    }

    override fun bindItem(viewHolder: BaseViewHolder, item: T?, position: Int) {
        if (item != null) {
            @Suppress("UNCHECKED_CAST")
            val viewBinder = viewBinders[item.javaClass] as ViewBinder<BaseViewHolder, T>?
            if (viewBinder != null) {
                viewBinder.bindViewHolder(viewHolder, position, item)
            } else {
                throw RuntimeException("Binding to not registered type of data")
            }
        }
    }
}
