/*
 * Supplies a ViewPager with one page per feature description, showing its title, its text and an
 * icon chosen by feature type. instantiateItem inflates the page layout, fills it through a
 * FeatureViewHolder and adds it to the container. The root view it returns is the page key, which
 * isViewFromObject compares against and destroyItem removes. The page count follows the list given
 * at construction.
 */
package com.syletia.olx.monetization.presentation.features.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.syletia.olx.monetization.DrawableIds
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.data.model.FeatureType
import com.syletia.olx.monetization.domain.model.Variant

class FeatureCarouselAdapter(
    private val context: Context,
    private val features: List<Variant.FeatureDescription>
) : PagerAdapter() {

    /**
     * instantiateItem returns the page view itself as the key, so a view belongs to a key only
     * when they are the same object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount() = features.size

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any
    ) {
        // The key is always the root view returned by instantiateItem, so the cast holds for pages
        // this adapter created.
        container.removeView(obj as View)
    }

    private fun bindFeature(holder: FeatureViewHolder, description: Variant.FeatureDescription) {
        holder.titleView.text = description.title
        holder.infoView.text = description.description
        // PROFESSIONAL_BUSINESS_PAGE and BUSINESS_PAGE share one icon. Any other type throws, so
        // instantiateItem fails for that page and no view is added.
        when (description.type) {
            FeatureType.CUSTOMIZED_AD_PAGE -> holder.imageView.setImageResource(DrawableIds.customizedAdPage)
            FeatureType.PROFESSIONAL_BUSINESS_PAGE -> holder.imageView.setImageResource(DrawableIds.businessPage)
            FeatureType.BUSINESS_PAGE -> holder.imageView.setImageResource(DrawableIds.businessPage)
            FeatureType.BONUS_POINTS -> holder.imageView.setImageResource(DrawableIds.bonusPoints)
            FeatureType.REFRESH_AD -> holder.imageView.setImageResource(DrawableIds.refreshAd)
            else -> throw IllegalArgumentException("Unsupported/unknown feature!")
        }
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val description = features[position]
        // Passing the container gives the inflated root its layout params, while attachToRoot is
        // false because the view is added by hand below.
        val root: View = LayoutInflater.from(context).inflate(LayoutIds.featureDescription, container, false)
        val holder = FeatureViewHolder(root)

        bindFeature(holder, description)

        container.addView(holder.root)

        return holder.root
    }

    inner class FeatureViewHolder(val root: View) {
        val titleView: TextView = root.findViewById(ViewIds.featureTitle)
        val infoView: TextView = root.findViewById(ViewIds.featureInfo)
        val imageView: ImageView = root.findViewById(ViewIds.featureImage)
    }
}
