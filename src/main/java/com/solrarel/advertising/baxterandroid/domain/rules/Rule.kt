/*
 * Common contract for rule nodes: a boolean verdict over named, nullable string parameters.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

interface Rule {
    fun evaluate(params: Map<String, String?>): Boolean
}
