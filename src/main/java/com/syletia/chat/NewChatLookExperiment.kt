/*
 * Contract for an experiment toggle: whether it is on, whether tracking is on, the onboarding
 * state, and a lookup from each ExperimentationLabel to an Int resource id.
 */
package com.syletia.chat

interface NewChatLookExperiment {

    fun isEnabled(): Boolean
    fun isTrackingEnabled(): Boolean
    /**
     * Implementations choose the id for each label, and the enum fixes which labels callers can
     * request.
     */
    fun getLabelResId(label: ExperimentationLabel): Int

    /** Whether the onboarding of the new chat look is shown. */
    fun isOnboarding(): Boolean

    enum class ExperimentationLabel {
        TRASH_ACTION,
        RESTORE_ACTION,
        DELETE_ACTION,
        SAVE_ACTION,
        UNSAVE_ACTION,
        OBSERVED_TITLE,
        TRASHED_TITLE,
        OBSERVED_MESSAGE,
        UNOBSERVED_MESSAGE,
        TRASHED_MESSAGE,
        RESTORED_MESSAGE,
        PERM_DELETE_TITLE,
        PERM_DELETE_BODY,
        PERM_DELETE_CONFIRM,
        SAVED_EMPTY_LIST_TITLE,
        TRASH_EMPTY_LIST_TITLE,
        SAVED_EMPTY_LIST_BODY,
        TRASH_EMPTY_LIST_BODY
    }
}
