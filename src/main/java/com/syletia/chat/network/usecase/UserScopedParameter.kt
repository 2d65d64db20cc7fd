/*
 * Wraps a userId for calls scoped to one user.
 */
package com.syletia.chat.network.usecase

sealed class UserScopedParameter(val userId: String) {
    class UserIdParameter(userId: String) : UserScopedParameter(userId)
}
