/*
 * Binds job ad rows on the base binder, without the card photo logic: after the shared fields it
 * sets a flag by partner code, the formatted salary parsed as HTML, and the company logo. These
 * extra views are set only when the holder is a JobViewHolder.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.startup.prefs.AppPreferences
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.app.adslist.list.viewholder.JobViewHolder
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.getFormattedSalary
import pl.velvolin.extensions.partnerCode
import pl.velvolin.extensions.putText

open class JobAdFactory(context: Context, adInterface: AdActionListener, configurationPreference: AppPreferences) :
    AdViewHolderBinder(context, adInterface, configurationPreference) {

    override fun bindViewHolder(viewHolder: AdItemViewHolder, position: Int, item: Ad) {
        super.bindViewHolder(viewHolder, viewHolder.getAdapterPosition(), item)
        if (viewHolder is JobViewHolder) {
            // The flag shows for one exact partner code; the literal is on the left, so a null
            // partnerCode simply compares false.
            ViewUtils.applyVisibility(viewHolder.plFlag, "olxpl" == item.partnerCode)
            val salary = item.getFormattedSalary(context)
            // Text is written only for a non-empty salary, and the same test then hides the view,
            // so a recycled row never shows an older salary.
            if (salary != null && salary.isNotEmpty()) {
                viewHolder.salaryDetails.putText(HtmlCompat.fromHtml(salary, 0))
            }
            ViewUtils.setVisibilityAll(salary != null && salary.isNotEmpty(), viewHolder.salaryDetails)

            val logo = item.user.logo
            // Loads the logo only when the string is non-empty; a null or empty value hides the
            // view.
            if (logo != null && logo.isNotEmpty()) {
                PhotoLoader.instance.load(logo).withTag(context).loadInto(viewHolder.companyLogo)
                ViewUtils.applyVisibility(viewHolder.companyLogo)
            } else {
                ViewUtils.hide(viewHolder.companyLogo)
            }
        }
    }

    override fun createViewHolder(viewGroup: ViewGroup): AdItemViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ad_job, viewGroup, false)
        return JobViewHolder(view)
    }
}
