/*
 * Open RecyclerView holder that the registries and ViewBinder implementations share as their
 * holder type.
 */
package app.recycler.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
