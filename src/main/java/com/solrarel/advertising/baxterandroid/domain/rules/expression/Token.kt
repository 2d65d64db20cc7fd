package com.solrarel.advertising.baxterandroid.domain.rules.expression

// Tokens of a rule expression
internal sealed class Token {
    // Base class for operators with precedence
    abstract class OperatorToken(
        val precedence: Int,
    ) : Token()

    /**
     * And binds tighter than Or.
     */
    object AndToken : OperatorToken(2)

    object OrToken : OperatorToken(1)

    /**
     * Singletons; toPostfix compares them with ==.
     */
    object LeftParenToken : Token()

    object RightParenToken : Token()

    // Token holding an operand expression
    class ExprToken(
        val data: String,
    ) : Token() {
        /**
         * Equality by text, so operands with the same text are equal.
         */
        override fun equals(other: Any?) =
            if (this === other) true
            else (other as? ExprToken)?.let { data == it.data } ?: false

        override fun hashCode() = data.hashCode()

        override fun toString() = "Expr(data=$data)"
    }
}
