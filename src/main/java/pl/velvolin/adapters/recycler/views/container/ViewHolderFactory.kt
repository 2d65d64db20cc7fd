package pl.velvolin.adapters.recycler.views.container

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes one holder whose view goes into the given container.
 */
interface ViewHolderFactory<VH : RecyclerView.ViewHolder> {
    fun create(inflater: LayoutInflater, container: ViewGroup): VH
}
