package com.syletia.posting.models.v1

import com.syletia.posting.User
import kotlinx.serialization.Serializable

/**
 * Answer of users/me: the logged-in user under "data".
 */
@Serializable
class UserResponse(val data: User) {
    fun toUser(): User = data
}
