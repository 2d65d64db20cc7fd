/*
 * Exception whose message property is overridden as a non-null String.
 */
package com.solrarel.advertising.baxterandroid.data.exception

class NoProviderFoundException(message: String): Exception(message){
    override val message: String = message
}
