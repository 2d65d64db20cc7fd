/*
 * Exception that carries only a message string and no cause.
 */
package com.solrarel.advertising.baxterandroid.data.exception

class ConfigurationNotFoundException(message: String) : Exception(message)
