/*
 * Base for rules built from two sub-rules, exposing both to subclasses.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

abstract class BinaryRule(val left: Rule, val right: Rule) : Rule {
}
