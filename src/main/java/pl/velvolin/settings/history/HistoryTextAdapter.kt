package pl.velvolin.settings.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One plain text row per history entry.
 */
class HistoryTextAdapter(private val rows: List<String>) :
    RecyclerView.Adapter<HistoryTextAdapter.RowViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder =
        RowViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.text.text = rows[position]
    }

    override fun getItemCount(): Int = rows.size

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }
}
