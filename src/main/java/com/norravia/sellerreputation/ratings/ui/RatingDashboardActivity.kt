/*
 * Hosts the rating dashboard screen. start() puts the user id in the intent; on a fresh launch,
 * onCreate reads it back, places the dashboard fragment in the content container and tracks one
 * page view. On recreation, the fragment manager restores the fragment, so neither of those steps
 * repeats, but the container's scrolling behavior is set again each time. The toolbar's home
 * button acts as back.
 */
package com.norravia.sellerreputation.ratings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.Tracker
import com.norravia.ui.common.ResizeScrollingViewBehavior
import org.koin.android.ext.android.inject

internal class RatingDashboardActivity : CollapsingToolbarActivity() {

    private val tracker by inject<Tracker>()

    companion object {
        fun start(context: Context, userId: String) {
            val intent = Intent(context, RatingDashboardActivity::class.java)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            val userId =
                intent.getStringExtra("user_id") ?: throw IllegalArgumentException("Required value was null.")
            supportFragmentManager.beginTransaction().apply {
                replace(contentContainer.id, RatingDashboardFragment.newInstance(userId))
                commit()
            }
            tracker.trackPage("my_olx_ratings")
        }

        (contentContainer.layoutParams as CoordinatorLayout.LayoutParams).apply {
            behavior = ResizeScrollingViewBehavior(this@RatingDashboardActivity)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
