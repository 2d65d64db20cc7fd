/*
 * Exception that carries only a message string and no cause.
 */
package com.solrarel.advertising.baxterandroid.data.exception

class AdUndeliveredException(message: String) : Exception(message)
