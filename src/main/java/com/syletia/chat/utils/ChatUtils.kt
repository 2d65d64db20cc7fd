package com.syletia.chat.utils

import android.app.ActivityManager
import android.content.Context

object ChatUtils {

    /** Whether this app's process is the one the user sees now. */
    fun isInForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val packageName = context.packageName
        return manager.runningAppProcesses.orEmpty().any {
            it.processName == packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
