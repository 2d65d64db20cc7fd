package pl.velvolin.settings.models

/**
 * What deleting the account needs: the one-off hash handed out by the server, and whether the account
 * is a phone account (confirmed with an SMS code) rather than an e-mail one.
 */
class DeleteUserCredentials(
        val removeHash: String?,
        private val isPhone: Boolean
) {
    fun isPhoneUser(): Boolean = isPhone

    /** What the delete request brings back to prove it follows this one: the hash. */
    fun login(): String? = removeHash
}
