/*
 * Shows the transaction list for a buyer or a seller. createIntent stores the user type as an
 * extra. onCreate reads it back to pick the title and adds the list fragment only on first
 * creation.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norravia.common.ui.CollapsingToolbarActivity
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.domain.model.enums.UserType

internal class TransactionListActivity : CollapsingToolbarActivity() {

    companion object {
        fun createIntent(context: Context, userType: UserType) =
            Intent(context, TransactionListActivity::class.java)
                .putExtra("user_type", userType)
    }

    /**
     * Up navigation passes the my_olx id to the parent; if no parent activity is declared in the
     * manifest, this throws.
     */
    override fun getParentActivityIntent(): Intent? =
        super.getParentActivityIntent()
            ?.putExtra("fragment_to_show", R.id.my_olx)
            ?: throw IllegalArgumentException("Must be defined in the AndroidManifest")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast fails if the activity was started without the user_type extra that createIntent
        // sets.
        val userType = intent.getSerializableExtra("user_type") as UserType

        title = when (userType) {
            UserType.BUYER -> getString(R.string.delivery_tab_bought)
            UserType.SELLER -> getString(R.string.delivery_tab_sold)
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(fragmentContainer.id, TransactionListFragment.newInstance(userType))
                .commit()
        }
    }
}
