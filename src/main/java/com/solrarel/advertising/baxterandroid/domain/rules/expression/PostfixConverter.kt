package com.solrarel.advertising.baxterandroid.domain.rules.expression

import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.ExprToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.LeftParenToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.OperatorToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.RightParenToken

/**
 * Anything that is not an operator, including `(` and null, ranks -1, so precedence popping stops
 * at `(`.
 */
private fun Token?.precedence() = ((this as? OperatorToken)?.precedence ?: -1)

// Converts infix tokens to postfix order (shunting-yard algorithm)
internal fun List<Token>.toPostfix(): List<Token> {
    val operatorStack = mutableListOf<Token>()
    val outputStack = mutableListOf<Token>()
    // Copy, so the sentinel `)` is not appended to the caller's list.
    val infixTokens = toMutableList()

    // push `(` at the beginning and `)` at the end of the expression
    operatorStack.push(LeftParenToken)
    // The sentinel `)` flushes every operator still stacked after the last token.
    infixTokens.add(RightParenToken)

    infixTokens.forEach { token ->
        when {
            // push `(` into operator stack
            token == LeftParenToken -> operatorStack.push(token)

            // add operand to output stack
            token is ExprToken -> outputStack.add(token)

            // put all operators from operator stack to output stack until `(` appears
            // drop `(`
            token == RightParenToken -> {
                // Stops at the matching `(`. An unmatched `)` drains the whole stack.
                while (operatorStack.isNotEmpty() && operatorStack.peek() != LeftParenToken) {
                    operatorStack.pop()?.let { outputStack.add(it) }
                }
                // Discards the `(`; on an empty stack this does nothing.
                operatorStack.pop()
            }

            // Strict `>` leaves equal-precedence operators stacked, so "a || b || c" becomes a b c
            // || ||. && (2) still pops before || (1), so "a && b || c" becomes a b && c ||.
            token is OperatorToken -> {
                // while top of operator stack has greater precedence
                // move operator to output stack
                while (operatorStack.isNotEmpty() &&
                    (operatorStack.peek().precedence() > token.precedence)
                ) {
                    operatorStack.pop()?.let { outputStack.add(it) }
                }
                // push operator into operator stack
                operatorStack.push(token)
            }
        }
    }

    // move all remaining operators from operator stack to output stack
    while (operatorStack.isNotEmpty()) {
        operatorStack.pop()?.let { outputStack.add(it) }
    }

    // Unmatched `(` tokens can remain in the output; RuleTreeBuilder skips them.
    return outputStack
}
