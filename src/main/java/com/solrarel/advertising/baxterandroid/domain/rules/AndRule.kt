/*
 * Passes a parameter map only if both wrapped rules pass, checking left first.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

class AndRule(left: Rule, right: Rule) : BinaryRule(left, right) {
    override fun evaluate(params: Map<String, String?>): Boolean {
        return left.evaluate(params) && right.evaluate(params)
    }
}
