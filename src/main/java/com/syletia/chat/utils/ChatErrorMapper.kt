package com.syletia.chat.utils

import android.content.Context
import android.view.View
import com.norravia.ui.view.CustomSnackbar
import com.syletia.chat.ChatStrings
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.newchat.model.ChatError
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException

/**
 * Maps chat errors to user-friendly error messages.
 * Handles different types of errors including network errors and API errors.
 */
object ChatErrorMapper {

    /**
     * Maps a throwable error to a user-friendly error message.
     *
     * @param context The context to get string resources from
     * @param throwable The error that occurred
     * @return A user-friendly error message
     */
    @JvmStatic
    fun getErrorMessage(context: Context, throwable: Throwable?): String {
        return when (getErrorType(throwable)) {
            1 -> context.getString(ChatStrings.error_no_internet)
            2 -> context.getString(ChatStrings.error_json_parsing)
            else -> context.getString(ChatStrings.error_default)
        }
    }

    // 1 = network error, 2 = parsing error, 0 = any other error
    private fun getErrorType(throwable: Throwable?): Int {
        // Only UnknownHostException is also matched one level down as a cause. A wrapped
        // SocketTimeoutException or SerializationException, and a null throwable, fall through to
        // 0.
        return when {
            throwable is UnknownHostException ||
                    throwable?.cause is UnknownHostException ||
                    throwable is SocketTimeoutException -> 1
            throwable is SerializationException -> 2
            else -> 0
        }
    }

    /**
     * Finds the field error with the given name.
     *
     * @param name The field name to match
     * @return The matching field error, or null if not found
     */
    fun List<ChatError.FieldError>.getFieldError(
        name: String,
    ): ChatError.FieldError? {
        // Returns the first match; later errors with the same name are ignored.
        return find { it.name == name }
    }

    /**
     * Checks if the error is caused by network connectivity issues.
     */
    fun isCausedByNetwork(throwable: Throwable): Boolean {
        return getErrorType(throwable) == 1
    }

    fun showErrorSnackbar(viewForFindingParent: View, error: ChatError?) {

        // The message sent with the error wins, then the mapped cause, then the default string
        // when both are absent.
        val message: String? = (error?.message) ?: error?.cause?.let { getErrorMessage(viewForFindingParent.context, it) }
        val builder = CustomSnackbar.make(
            viewForFindingParent = viewForFindingParent,
            message = message ?: viewForFindingParent.context.getString(ChatStrings.error_default),
        )
        builder.show()
    }

    fun showThrowableError(viewForFindingParent: View, error: Throwable?) {
        val message = getErrorMessage(viewForFindingParent.context, error)
        val builder = CustomSnackbar.make(
            viewForFindingParent = viewForFindingParent,
            message = message,
        )
        builder.show()
    }

    fun ChatError.toConversationError(): ConversationError {
        return ConversationError(
            message = message,
            status = status,
            errors = errors?.associate { it.name to it.message },
            cause = cause
        )
    }
}
