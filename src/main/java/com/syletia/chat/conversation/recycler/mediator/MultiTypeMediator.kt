/*
 * Keeps a list of Parcelable items and maps each item's runtime class to a view binder and an
 * integer view type, so one RecyclerView can show several row kinds. Types must be registered with
 * registerType before rows are requested; an item whose exact class was never registered makes
 * getItemViewType and bindViewHolder throw. Lookups use item::class.java, so a subclass does not
 * match its registered parent. The editing methods only change the list and notify no adapter.
 */
package com.syletia.chat.conversation.recycler.mediator

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.ItemViewBinder

/**
 * A manager for data that may want to show multiple types of views.
 */
internal abstract class MultiTypeMediator<T : Parcelable>(items: List<T>?) :
  RecyclerMediator<T, RecyclerView.ViewHolder> {
  open val items: ArrayList<T> = if (items != null) ArrayList(items) else arrayListOf()

  private val factories = HashMap<Class<*>, ItemViewBinder<*, *>>()

  /**
   * typeIndexes answers getItemViewType and viewTypes turns that number back into a class for
   * createViewHolder; registerType fills both with the same counter value.
   */
  private val typeIndexes = HashMap<Class<*>, Int>()
  private val viewTypes = SparseArray<Class<*>>()

  private var nextViewType = 0

  override fun createViewHolder(
    viewGroup: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val clazz: Class<*>? = viewTypes[viewType]
    return factories[clazz]?.let {
      it.createViewHolder(viewGroup)
    } ?: throw RuntimeException("Binding to not registered type of data")
  }

  override fun getItemCount(): Int = items.size

  override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    items[position].let { item ->
      @Suppress("UNCHECKED_CAST")
      (factories[item::class.java] as? ItemViewBinder<RecyclerView.ViewHolder, T>)?.bindViewHolder(
        viewHolder,
        position,
        item
      ) ?: throw RuntimeException("Binding to not registered type of data")
    }
  }

  override fun getItemViewType(position: Int): Int =
    items[position]::class.java.let { clazz ->
      typeIndexes[clazz] ?: throw RuntimeException(
        "Used unindexed type of data $clazz"
      )
    }

  fun <T, U : RecyclerView.ViewHolder> registerType(
    type: Class<T>,
    factory: ItemViewBinder<U, in T>
  ) {
    factories[type] = factory
    // Registering a class again gives it a fresh view type while its old number stays in
    // viewTypes, still resolving to the same class.
    typeIndexes[type] = nextViewType
    viewTypes.put(nextViewType, type)
    nextViewType++
  }

  open fun insertItem(at: Int, item: T) {
    items.add(at, item)
  }

  open fun addItem(item: T) {
    items.add(item)
  }

  open fun setItems(items: Collection<T>, clearItems: Boolean) {
    if (clearItems) {
      clearItems()
    }
    this.items.addAll(items)
  }

  open fun clearItems() {
    items.clear()
  }

  open fun getItem(position: Int): T {
    return items[position]
  }

  open fun removeItem(position: Int) {
    items.removeAt(position)
  }

  open fun setItem(index: Int, item: T) {
    items[index] = item
  }
}
