/*
 * Shows a list of AboutSection items in a RecyclerView. bindData swaps in a new list, and each
 * row's view type comes from its section's AboutTypes number. Every row is created as a
 * DetailsViewHolder over the about-us layout. Each row is bound as a details section.
 */
package com.syletia.olx.shops.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.norravia.databinding.DataBindable
import com.syletia.olx.shops.models.about.AboutSection
import com.syletia.olx.shops.models.about.Content
import pl.norravia.cee.databinding.ShopsAboutUsBinding

class AboutSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DataBindable<List<AboutSection>> {
    private var items: List<AboutSection> = emptyList()

    /**
     * Replaces the whole list with no diffing, so every visible row is rebound.
     */
    override fun bindData(data: List<AboutSection>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // For example, a DETAILS section gives view type 1.
        return items[position].types.getTypeNumber()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DetailsViewHolder(ShopsAboutUsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DetailsViewHolder).bind(items[position] as AboutSection.DetailsSection)
    }

    class DetailsViewHolder(binding: ShopsAboutUsBinding) :
        BaseViewHolder<ShopsAboutUsBinding, AboutSection.DetailsSection>(binding = binding) {

        fun bind(item: AboutSection.DetailsSection) {
            // If there is no ABOUT_US content, or it is another class, the as? cast sets content
            // to null.
            binding.content = item.findContentByType(Content.ContentType.ABOUT_US) as? Content.AboutUsContent
        }
    }

    /**
     * Passes the binding's root view to RecyclerView and exposes the binding to subclasses.
     */
    abstract class BaseViewHolder<T : ViewDataBinding, V : AboutSection>(
        private val listener: AboutItemListener? = null,
        val binding: T
    ) : RecyclerView.ViewHolder(binding.root)
}
