/*
 * Shows a preview of an ad passed as the "ad" parcelable extra by hosting an AdPreviewFragment in
 * R.id.container, together with an optional "rating". Leaving through the back button or the
 * toolbar up arrow tracks an EditResumeClickEvent for the ad's id. Ads whose id is "1" or "0", or
 * that are missing, are not tracked.
 */
package pl.velvolin.activities.postad

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.sirmamobile.prodavalnik.R
import pl.velvolin.activities.ToolbarProvider
import pl.velvolin.data.openapi.Ad
import pl.velvolin.fragments.advert.AdPreviewFragment
import pl.velvolin.tracker2.event.posting.EditResumeClickEvent

class AdPreviewActivity : Hilt_AdPreviewActivity(), ToolbarProvider {

    /**
     * The lookup is lazy so findViewById runs on first access, which onCreate makes only after
     * setContentView.
     */
    override val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar_actionbar) }

    override fun onBackPressed() {
        super.onBackPressed()
        val ad: Ad? = intent.getParcelableExtra("ad")
        // super.onBackPressed() runs first, so the event is tracked while the activity is already
        // finishing; the up-arrow path below repeats the same id check.
        if (ad != null && ad.id != "1" && ad.id != "0") {
            EditResumeClickEvent().withAdId(ad.id).track(applicationContext)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advert_single)
        with(toolbar) {
            // Colour 0 is fully transparent, so the toolbar shows whatever lies behind it.
            setBackgroundColor(0)
        }
        setSupportActionBar(toolbar)
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.setTitle(R.string.ad_preview)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val arguments = intent.extras
            if (arguments != null && arguments.containsKey("ad")) {
                val ad: Ad? = arguments.getParcelable("ad")
                if (ad != null) {
                    // A "rating" that is absent or of another parcelable type becomes null through
                    // the safe cast.
                    val rating = arguments.getParcelable<Parcelable>("rating") as? Rating
                    supportFragmentManager.beginTransaction()
                        .add(R.id.container, AdPreviewFragment.newInstance(ad, rating))
                        .commit()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                val ad: Ad? = intent.getParcelableExtra("ad")
                if (ad != null && ad.id != "1" && ad.id != "0") {

                    EditResumeClickEvent().withAdId(ad.id)
                        .track(applicationContext)
                }
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object
}
