package pl.velvolin.routing

import android.content.Context
import android.content.Intent
import pl.velvolin.activities.BottomNavigationActivity

/**
 * The intent carries no flags or extras. Each caller adds the tab extra or flags it needs.
 */
fun Context.intentForBottomNavigationActivity(): Intent = Intent(this, BottomNavigationActivity::class.java)

// Both forms compile to the same static method, so this one gets its own JVM name.
@JvmName("bottomNavigationIntent")
fun intentForBottomNavigationActivity(context: Context): Intent = context.intentForBottomNavigationActivity()
