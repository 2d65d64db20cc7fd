/*
 * Matches when either child matches; right is evaluated only if left fails.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

internal class OrRule(left: Rule, right: Rule) : BinaryRule(left, right) {

    override fun evaluate(params: Map<String, String?>) =
        left.evaluate(params) || right.evaluate(params)
}
