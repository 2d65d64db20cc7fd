/*
 * Tells DiffUtil whether two list entries are the same item: two Ads match by id, anything else by
 * equality, and contents always compare by equality.
 */
package pl.velvolin.app.newhomepage

import androidx.recyclerview.widget.DiffUtil
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

class AdDiffCallback<T : AdListItem> : DiffUtil.ItemCallback<T>() {

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        if (oldItem is Ad && newItem is Ad) {
            return oldItem.id == newItem.id
        }

        return oldItem == newItem
    }
}
