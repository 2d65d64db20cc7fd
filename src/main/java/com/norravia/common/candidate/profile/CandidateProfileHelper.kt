package com.norravia.common.candidate.profile

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment

/**
 * Entry points of the job candidate profile: the screens to edit or view one's own profile, the
 * profile of someone else, and the dialog that asks a user to fill it in. Null when the feature
 * has no such screen.
 */
interface CandidateProfileHelper {
    fun createEditIntent(context: Context): Intent?
    fun createViewIntent(context: Context): Intent?
    fun createOtherIntent(context: Context): Intent?
    fun createDialog(username: String): DialogFragment?
    suspend fun isCandidateProfileEmpty(): Boolean
}
