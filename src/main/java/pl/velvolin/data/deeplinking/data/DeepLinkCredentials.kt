package pl.velvolin.data.deeplinking.data

/**
 * Deep-link data that may carry the logged-in user's id and e-mail, which the app then adopts.
 */
interface DeepLinkCredentials {
    val loggedUserId: String?
    val userEmail: String?
}
