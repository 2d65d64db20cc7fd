/*
 * Base view holder shared by the search suggestion rows.
 */
package pl.velvolin.app.adslist.fragment.suggestions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
