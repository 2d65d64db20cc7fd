/*
 * Binds one observed-search row: an optional label, plus a list of name/value parameter rows that
 * ParamsAdapter inflates into paramsContainer. bindParams first sets the adapter's row count to
 * the map size. It then fills each row holder by index, following the map's iteration order. The
 * button and new-ads text stay public so the owning adapter can wire them.
 */
package pl.velvolin.app.observed.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils2
import app.recycler.adapter.BaseViewHolder
import pl.velvolin.adapters.recycler.views.container.ParamsAdapter
import pl.velvolin.adapters.recycler.views.container.ViewHolderFactory

class ObservedSearchViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val obsButton = itemView.findViewById<View>(R.id.btnObs)
    private val label: TextView = itemView.findViewById(R.id.label)
    val newAdsText: TextView = itemView.findViewById(R.id.text_show_new_ads)
    private val paramsAdapter: ParamsAdapter<ParamViewHolder> =
            ParamsAdapter(itemView.context, itemView.findViewById(R.id.paramsContainer), ParamViewHolderFactory())

    // Every value except the last one is followed by a comma
    private fun bindParam(holder: ParamViewHolder, name: String, value: String, isLast: Boolean) {
        holder.paramName.text = name
        // For params {a=1, b=2} the values read "1," and "2", so the row reads as one
        // comma-separated list.
        holder.paramValue.text = value + (if (isLast) "" else ",")
    }

    /**
     * A null text hides the label. Any non-null text, even an empty one, shows it.
     */
    fun showLabel(text: String?) {
        if (text != null) {
            label.text = text
            ViewUtils2.showView(label)
        } else {
            ViewUtils2.hideView(label)
        }
    }

    fun bindParams(params: Map<String, String>) {
        // The count is set before the loop asks for holders by index 0 until params.size.
        paramsAdapter.setItemCount(params.size)
        var i = 0
        for ((key, value) in params) {
            val header = paramsAdapter.getViewHolder(i)
            // isLast is true only for the final entry. An empty map sets the count to 0 and binds
            // nothing.
            bindParam(header, key, value, i == params.size - 1)
            i++
        }
    }

    class ParamViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val paramName: TextView = root.findViewById(R.id.paramName)
        val paramValue: TextView = root.findViewById(R.id.paramValue)
    }

    class ParamViewHolderFactory : ViewHolderFactory<ParamViewHolder> {
        override fun create(inflater: LayoutInflater, container: ViewGroup): ParamViewHolder {
            return ParamViewHolder(inflater.inflate(R.layout.obssearch_param, container, false))
        }
    }
}
