/*
 * Hosts MostVisitedCategoriesFragment in the BaseBackActivity frame under the
 * most-visited-categories title, and start launches it with a plain intent that carries no extras
 * or flags.
 */
package pl.velvolin.settings.history.category

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.activity.BaseBackActivity

class MostVisitedCategoriesActivity : BaseBackActivity() {

    @StringRes
    override fun getTitleResId(): Int {
        return R.string.most_visited_categories
    }

    /**
     * The return type is narrowed to the concrete fragment class, which Kotlin allows when
     * overriding.
     */
    override fun createFragment(): MostVisitedCategoriesFragment {
        return MostVisitedCategoriesFragment.newInstance()
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MostVisitedCategoriesActivity::class.java))
        }

    }

}
