/*
 * A rule object whose evaluate returns false for any params.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

internal object FalseRule : Rule {

    override fun evaluate(params: Map<String, String?>) = false
}
