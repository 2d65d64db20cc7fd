/*
 * Base holder for ad rows that looks up each shared ad view once, when the holder is created. Only
 * observeButton and title are non-null, so every layout used with it must contain those ids or
 * construction fails. All other views are nullable because a layout may omit them, so binders must
 * null-check them before use.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.sirmamobile.prodavalnik.R

open class AdItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val photo: ImageView? = itemView.findViewById(R.id.photo)
    val noPhoto: View? = itemView.findViewById(R.id.nophoto)
    val topAd: View? = itemView.findViewById(R.id.top_ad)
    val location: TextView? = itemView.findViewById(R.id.ad_location)
    val time: TextView? =  itemView.findViewById(R.id.ad_time)
    val observeButton: ImageView = itemView.findViewById(R.id.observeBtn)
    val title: TextView = itemView.findViewById(R.id.title)
    val price: TextView? = itemView.findViewById(R.id.price)
    val previousPrice: TextView? = itemView.findViewById(R.id.previous_price)
    val deliveryIcon: ImageView? = itemView.findViewById(R.id.delivery_icon)
    val feedTheDogLogo: View? = itemView.findViewById(R.id.feed_the_dog_logo)
    val pawImage: View? = itemView.findViewById(R.id.paw_image)
    val additionalInfo: TextView? = itemView.findViewById(R.id.additionalInfo)
    val additionalInfoIcon: ImageView? = itemView.findViewById(R.id.additionalInfoIcon)
    val newAdTag: View? = itemView.findViewById(R.id.newAdTag)
}
