/*
 * Splits a rule string into tokens in one pass, gathering operand text in a buffer that becomes a
 * trimmed ExprToken whenever an operator, a parenthesis or the end of the text is reached; inside
 * single quotes, parentheses and operator characters stay text.
 */
package com.solrarel.advertising.baxterandroid.domain.rules.expression

import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.AndToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.ExprToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.LeftParenToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.OrToken
import com.solrarel.advertising.baxterandroid.domain.rules.expression.Token.RightParenToken

internal object Tokenizer {

    /**
     * A buffer holding only spaces is kept, not cleared, and those spaces are trimmed away with
     * the next operand.
     */
    private fun flushBuffer(list: MutableList<Token>, buffer: StringBuilder) {
        buffer.toString().trim().let {
            if (it.isNotEmpty()) {
                list.add(ExprToken(it))
                buffer.clear()
            }
        }
    }

    // `&&` and `||` outside quotes are operators; a single `&` or `|` stays part of the expression
    fun tokenize(text: String): List<Token> {
        val list = mutableListOf<Token>()
        val buffer = StringBuilder()
        var inString = false

        text.forEach { char ->
            when {
                char == '\'' -> {
                    // Quotes stay in the operand text; an unmatched quote keeps the rest of the
                    // string as one operand.
                    inString = !inString
                    buffer.append(char)
                }

                char == '&' -> {
                    // The first & is buffered; a second one directly after it is removed from the
                    // buffer and turns the pair into AndToken, so a&&b gives Expr(a), And,
                    // Expr(b).
                    if (inString || buffer.isEmpty() || char != buffer.last()) buffer.append(char)
                    else {
                        buffer.deleteAt(buffer.lastIndex)
                        flushBuffer(list, buffer)
                        list.add(AndToken)
                    }
                }

                char == '|' -> {
                    // Mixed pairs such as &| stay text, since only a repeated character is
                    // compared with the last buffered one.
                    if (inString || buffer.isEmpty() || char != buffer.last()) buffer.append(char)
                    else {
                        buffer.deleteAt(buffer.lastIndex)
                        flushBuffer(list, buffer)
                        list.add(OrToken)
                    }
                }

                char == '(' -> {
                    if (inString) buffer.append(char)
                    else {
                        flushBuffer(list, buffer)
                        list.add(LeftParenToken)
                    }
                }

                char == ')' -> {
                    if (inString) buffer.append(char)
                    else {
                        flushBuffer(list, buffer)
                        list.add(RightParenToken)
                    }
                }

                else -> buffer.append(char)
            }
        }

        // Flushes trailing operand text, which has no operator or parenthesis after it to trigger
        // a flush.
        flushBuffer(list, buffer)

        return list
    }
}
