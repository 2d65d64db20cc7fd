package pl.norravia.oauth

/**
 * used to manage stored credentials
 *
 */
interface AuthManager {
  /**
   * save credentials
   *
   * @param credentials credentials to save
   */
  fun saveCredentials(credentials: Credentials)

  /**
   * restore credentials
   *
   * @return restored credentials
   */
  fun loadCredentials(): Credentials

  /**
   * The stored credentials, as loadCredentials gives them.
   */
  fun getCredentials(): Credentials = loadCredentials()

  val tokenData: Credentials
    get() = loadCredentials()

  fun updateCredentials(credentials: Credentials)

  fun clearCredentials()

  fun refreshCredentials()

  fun invalidateCredentials()
}
