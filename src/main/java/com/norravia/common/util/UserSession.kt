/*
 * Exposes login state and the user id, which may be null.
 */
package com.norravia.common.util

interface UserSession {
    fun isLoggedIn(): Boolean
    fun getUserId(): String?
}
