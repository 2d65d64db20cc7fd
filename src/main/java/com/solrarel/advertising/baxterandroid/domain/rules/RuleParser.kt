/*
 * Turns a rule string into a rule tree by tokenizing it, reordering tokens to postfix and building
 * the tree; the result is null when an operator lacks operands.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

import com.solrarel.advertising.baxterandroid.domain.rules.expression.Tokenizer
import com.solrarel.advertising.baxterandroid.domain.rules.expression.toPostfix

internal object RuleParser {

    fun parse(rule: String): Rule? {
        return RuleTreeBuilder.build(
            Tokenizer.tokenize(rule)
                .toPostfix()
        )
    }
}
