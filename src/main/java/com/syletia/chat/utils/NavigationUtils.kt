package com.syletia.chat.utils

import android.app.Activity
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Utility object with navigation and observation helpers.
 *
 * Provides:
 * - [navigateUp] — hierarchical navigation to the parent activity that follows the Android
 *   up-navigation conventions.
 * - [observe] — extension on [LifecycleOwner] that observes a [LiveData] with the owner's
 *   lifecycle.
 */
object NavigationUtils {

    /**
     * Navigates the user to the parent activity specified by the activity's manifest declaration.
     *
     * Follows the standard Android up-navigation behaviour:
     * - If the parent has to be recreated in a new task, or this activity is the task root,
     *   synthesises the hierarchy stack and starts the parent activity.
     * - Otherwise navigates up to the parent within the current task.
     *
     * @return `true` if navigation was attempted; `false` if no parent activity is declared in the
     * manifest (the request is silently ignored in that case).
     */
    fun Activity.navigateUp(): Boolean {
        val upIntent = NavUtils.getParentActivityIntent(this)
        if (upIntent != null) {
            if (NavUtils.shouldUpRecreateTask(
                    this,
                    upIntent
                ) || isTaskRoot
            ) {
                val taskStackBuilder = TaskStackBuilder.create(this)
                taskStackBuilder.addNextIntentWithParentStack(upIntent)
                taskStackBuilder.startActivities()
            } else {
                NavUtils.navigateUpTo(this, upIntent)
            }
            return true
        }
        return false
    }

    /**
     * Observes [liveData] using this [LifecycleOwner]'s lifecycle, so the subscription is
     * automatically cancelled when the lifecycle is destroyed. Null values are silently
     * skipped — only non-null [T] values are forwarded to [body].
     *
     * @param body Lambda invoked with each non-null value emitted by the [LiveData].
     */
    fun <T> LifecycleOwner.observe(
        liveData: LiveData<T>,
        body: (T) -> Unit
    ) {
        liveData.observe(this, LiveDataObserver(body))
    }

    private class LiveDataObserver<T>(private val body: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            if (value == null) return
            body(value)
        }
    }
}
