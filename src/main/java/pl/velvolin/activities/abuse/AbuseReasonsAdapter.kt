/*
 * Renders the abuse reasons as a single-choice list of radio buttons and remembers which one is
 * selected. bindData replaces the list, and onBindViewHolder checks and uses the medium font for
 * the row whose reasonId matches the selection. A click on a row goes through selectReason, which
 * refreshes the old and new rows and tells the registered listener.
 */
package pl.velvolin.activities.abuse

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.norravia.databinding.DataBindable
import com.sirmamobile.prodavalnik.R
import pl.velvolin.activities.abuse.domain.model.AbuseReasonsModel
import pl.velvolin.activities.abuse.domain.model.ReasonModel

class AbuseReasonsAdapter : RecyclerView.Adapter<AbuseReasonsAdapter.ReasonViewHolder>(), DataBindable<AbuseReasonsModel?> {

    private var selectedReason: ReasonModel? = null
    private var onReasonSelectedListener: ((ReasonModel) -> Unit)? = null
    private var reasons: List<ReasonModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.radioitem_abuse, parent, false) as RadioButton
        val holder = ReasonViewHolder(itemView)
        itemView.setOnClickListener {
            // The reason is looked up by the holder's position at click time, not at creation,
            // because the holder is reused for other rows.
            val reason = reasons[holder.adapterPosition]
            selectReason(reason)
        }

        return holder
    }

    fun selectReason(reason: ReasonModel?) {
        // Clicking the already selected row does nothing, so the listener is not told the same
        // choice twice.
        if (selectedReason == reason) return
        selectedReason?.also { unselected ->
            val unselectedIndex = reasons.indexOfFirst { it.reasonId == unselected.reasonId }
            notifyItemChanged(unselectedIndex)
        }
        if (reason != null) {
            notifyItemChanged(reasons.indexOfFirst { it.reasonId == reason.reasonId })
            onReasonSelectedListener?.invoke(reason)
        }
        selectedReason = reason
    }

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = reasons[position]

        val itemView = holder.button
        // Rows are matched by reasonId rather than by object, so a selection survives a bindData
        // that brings new model instances with the same ids.
        val selected = selectedReason?.let {
            it.reasonId == reason.reasonId
        } ?: false

        itemView.typeface = ResourcesCompat.getFont(itemView.context, if (selected) R.font.olx_medium else R.font.olx_regular)
        itemView.isChecked = selected
        itemView.text = reason.label
        itemView.id = reason.reasonId
    }

    fun setOnReasonSelectedListener(listener: ((ReasonModel) -> Unit)?) {
        this.onReasonSelectedListener = listener
    }

    override fun bindData(model: AbuseReasonsModel?) {
        // A null model empties the list, but the current selection is kept.
        reasons = model?.reasons ?: emptyList()
        notifyDataSetChanged()
    }

    class ReasonViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)
}
