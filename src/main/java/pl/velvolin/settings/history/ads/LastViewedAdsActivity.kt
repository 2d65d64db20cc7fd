package pl.velvolin.settings.history.ads

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.activity.BaseBackActivity

class LastViewedAdsActivity : BaseBackActivity() {

    override fun createFragment(): Fragment = LastViewedAdsFragment.newInstance()

    @StringRes
    override fun getTitleResId(): Int = R.string.last_viewed_ads

    companion object {

        /**
         * Opens the screen with no extras or flags, so the title comes only from getTitleResId and
         * the content from createFragment.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LastViewedAdsActivity::class.java))
        }

    }

}
