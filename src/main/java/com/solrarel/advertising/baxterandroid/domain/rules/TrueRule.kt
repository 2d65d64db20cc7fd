/*
 * A rule object whose evaluate returns true for any params.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

internal object TrueRule : Rule {

    override fun evaluate(params: Map<String, String?>) = true
}
