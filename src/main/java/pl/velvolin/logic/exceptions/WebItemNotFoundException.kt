package pl.velvolin.logic.exceptions

/**
 * Thrown when a web page the app loads on the user's behalf no longer exists.
 */
class WebItemNotFoundException(message: String? = null) : Exception(message)
