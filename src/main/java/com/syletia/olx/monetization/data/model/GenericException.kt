/*
 * Plain Exception subclass whose message and cause both default to null.
 */
package com.syletia.olx.monetization.data.model

class GenericException(message: String? = null, cause: Throwable? = null): Exception(message, cause)
