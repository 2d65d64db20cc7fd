/*
 * Holds the views of one ad list item, looked up once by ID when the holder is created, so binding
 * code can reach them without searching the layout again.
 */
package app.ads.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.recycler.adapter.BaseViewHolder
import com.sirmamobile.prodavalnik.R

public class AdItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * If an ID is missing from the inflated layout, the non-null properties fail at construction;
     * only location and time are nullable, so a layout may leave out just those two.
     */
    val photo: ImageView =
        itemView.findViewById(R.id.photo);

    /**
     * price
     */
    val price: AppCompatTextView = itemView.findViewById(R.id.price);

    /**
     * source of campaign
     */
    val campaignSource: TextView = itemView.findViewById(R.id.campaign_source);

    /**
     * location
     */
    val location: TextView? = itemView.findViewById(R.id.ad_location);

    /**
     * ad time
     */
    val time: TextView? = itemView.findViewById(R.id.ad_time);

    /**
     * title
     */
    val title: TextView = itemView.findViewById(R.id.title);

    val observeButton: ImageButton = itemView.findViewById(R.id.observeBtn);

    val cardView: CardView = itemView.findViewById(R.id.suggestedAdCardView);

    val topAd: View = itemView.findViewById(R.id.top_ad);
}
