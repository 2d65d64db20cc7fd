/*
 * Chooses chat string resources and feature flags from the variant that Laquesis assigns for one
 * experiment key. isEnabled and isOnboarding each read their cached AtomicBoolean if one exists
 * and otherwise call a load method. That method reads the variant only once Laquesis is ready, and
 * only then stores the result. getLabelResId uses isEnabled to choose between the old and new text
 * in each label pair. isTrackingEnabled skips the cache and queries Laquesis on every call.
 */
package com.syletia.chat.experiments

import com.syletia.chat.ChatStrings
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.NewChatLookExperiment.ExperimentationLabel
import com.syletia.laquesis.main.Laquesis
import java.util.concurrent.atomic.AtomicBoolean

class NewChatLookExperimentImpl : NewChatLookExperiment {
    /**
     * Stays null until loadNewChatEnabled runs while Laquesis is ready. After that it holds the
     * decision for the life of this instance.
     */
    private var newChatEnabled: AtomicBoolean? = null
    /**
     * Filled only by loadOnboardingEnabled under the same readiness rule as newChatEnabled.
     */
    private var onboardingEnabled: AtomicBoolean? = null

    // first: text for the old chat look, second: text for the new chat look
    private fun getLabelTexts(label: ExperimentationLabel): Pair<Int, Int> {
        // The when covers every enum value, so a new label needs a branch here before this
        // compiles. OBSERVED_MESSAGE and UNOBSERVED_MESSAGE use the same id in both slots, so
        // their text does not change between looks.
        return when (label) {
            ExperimentationLabel.TRASH_ACTION -> ChatStrings.chat_trash_action to ChatStrings.chat_new_look_trash_action
            ExperimentationLabel.RESTORE_ACTION -> ChatStrings.chat_restore_action to ChatStrings.chat_new_look_restore_action
            ExperimentationLabel.DELETE_ACTION -> ChatStrings.chat_delete_action to ChatStrings.chat_new_look_delete_action
            ExperimentationLabel.SAVE_ACTION -> ChatStrings.chat_save_action to ChatStrings.chat_new_look_save_action
            ExperimentationLabel.UNSAVE_ACTION -> ChatStrings.chat_unsave_action to ChatStrings.chat_new_look_unsave_action
            ExperimentationLabel.OBSERVED_TITLE -> ChatStrings.chat_ovd to ChatStrings.chat_new_look_observed_title
            ExperimentationLabel.TRASHED_TITLE -> ChatStrings.chat_trashed_title to ChatStrings.chat_new_look_trashed_title
            ExperimentationLabel.OBSERVED_MESSAGE -> ChatStrings.chat_ovd_info to ChatStrings.chat_ovd_info
            ExperimentationLabel.UNOBSERVED_MESSAGE -> ChatStrings.chat_unovd_info to ChatStrings.chat_unovd_info
            ExperimentationLabel.TRASHED_MESSAGE -> ChatStrings.chat_trashed_info to ChatStrings.chat_new_look_trashed_message
            ExperimentationLabel.RESTORED_MESSAGE -> ChatStrings.chat_restored_info to ChatStrings.chat_new_look_restored_message
            ExperimentationLabel.PERM_DELETE_TITLE -> ChatStrings.chat_permanently_delete_dialog_title to ChatStrings.chat_new_look_perm_delete_title
            ExperimentationLabel.PERM_DELETE_BODY -> ChatStrings.chat_permanently_delete_dialog_msg to ChatStrings.chat_new_look_perm_delete_body
            ExperimentationLabel.PERM_DELETE_CONFIRM -> ChatStrings.chat_permanently_delete_dialog_confirm to ChatStrings.chat_new_look_perm_delete_confirm
            ExperimentationLabel.SAVED_EMPTY_LIST_TITLE -> ChatStrings.chat_inbox_empty_saved_items_title to ChatStrings.chat_new_look_saved_empty_list_title
            ExperimentationLabel.TRASH_EMPTY_LIST_TITLE -> ChatStrings.chat_inbox_empty_saved_items_title to ChatStrings.chat_new_look_trash_empty_list_title
            ExperimentationLabel.SAVED_EMPTY_LIST_BODY -> ChatStrings.chat_inbox_empty_saved_items_msg to ChatStrings.chat_new_look_saved_empty_list_body
            ExperimentationLabel.TRASH_EMPTY_LIST_BODY -> ChatStrings.chat_inbox_empty_saved_items_msg to ChatStrings.chat_new_look_trash_empty_list_body
        }
    }

    // Variants "b" and "c" turn on the new chat look
    private fun loadNewChatEnabled(): Boolean {
        if (Laquesis.isReady()) {
            // Any variant other than "b" or "c" gives false, and so does a missing one.
            val enabled = Laquesis.getVariant("OEU2U-779") in listOf("b", "c")
            // Storing the wrapper means later isEnabled calls return this value without asking
            // Laquesis again, even if the variant changes.
            return AtomicBoolean(enabled).also {
                newChatEnabled = it
            }.get()
        } else {
            // Nothing is cached here, so the next isEnabled call checks readiness again.
            return false
        }
    }

    // Only variant "c" turns on the onboarding
    private fun loadOnboardingEnabled(): Boolean {
        if (Laquesis.isReady()) {
            val enabled =
                Laquesis.getVariant("OEU2U-779") == "c"
            return AtomicBoolean(enabled).also {
                onboardingEnabled = it
            }.get()
        } else {
            // False is returned without caching, so onboarding can still turn on once Laquesis
            // becomes ready.
            return false
        }
    }

    /**
     * For example, TRASH_ACTION gives chat_new_look_trash_action when the new look is on. It gives
     * chat_trash_action when the look is off or Laquesis is not yet ready.
     */
    override fun getLabelResId(label: ExperimentationLabel): Int {
        return if (!isEnabled()) {
            getLabelTexts(label).first
        } else {
            getLabelTexts(label).second
        }
    }

    /**
     * Read fresh from Laquesis on every call, unlike [isEnabled], so a variant assigned later is
     * seen here first.
     */
    override fun isTrackingEnabled(): Boolean =
        Laquesis.isReady() && Laquesis.getVariant("OEU2U-779") in listOf("b", "c")

    override fun isOnboarding(): Boolean {
        return onboardingEnabled?.get() ?: loadOnboardingEnabled()
    }

    override fun isEnabled(): Boolean {
        return newChatEnabled?.get() ?: loadNewChatEnabled()
    }

    companion object
}
