/*
 * Ad holder for job listings that adds salary details and a company logo, both required in the
 * layout, plus a flag image that is null when absent.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sirmamobile.prodavalnik.R

class JobViewHolder(itemView: View) : AdItemViewHolder(itemView) {
    val salaryDetails: TextView = itemView.findViewById(R.id.salary_details)
    val companyLogo: ImageView = itemView.findViewById(R.id.company_logo)
    val plFlag: ImageView? = itemView.findViewById(R.id.plFlag)
}
