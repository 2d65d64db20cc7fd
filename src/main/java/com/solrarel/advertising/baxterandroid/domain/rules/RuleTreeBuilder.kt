/*
 * Builds a rule tree from postfix tokens with a stack: each expression becomes a leaf, and each
 * operator combines the two most recent rules into one node.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.AndToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.ExprToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.OperatorToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.pop
import com.solrarel.advertising.baxterandroid.domain.rules.expression.push

internal object RuleTreeBuilder {

    fun build(postfixTokens: List<Token>): Rule? {
        val stack = mutableListOf<Rule>()
        for (token in postfixTokens) {
            when (token) {
                is ExprToken -> stack.push(ExprNode(token.data))
                is OperatorToken -> {
                    // The right operand is on top because postfix pushes it last, so popping in
                    // this order keeps left and right as written.
                    val right = stack.pop()
                    val left = stack.pop()
                    // An operator without two operands, as in a leading &&, makes the whole build
                    // return null.
                    if (left == null || right == null) return null
                    stack.push(token.getNode(left, right))
                }
                else -> {}
            }
        }
        // Only the top rule is returned; an empty token list yields null, and extra operands left
        // below it, as from "(a)(b)", are dropped.
        return stack.pop()
    }

    private fun OperatorToken.getNode(left: Rule, right: Rule): Rule =
        if (this is AndToken) AndRule(left, right) else OrRule(left, right)
}
