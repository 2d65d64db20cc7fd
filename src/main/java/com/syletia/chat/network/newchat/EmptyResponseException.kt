package com.syletia.chat.network.newchat

/**
 * A call answered with neither data nor an error body.
 */
class EmptyResponseException : Exception("response is empty and has no errors")
