/*
 * Parses one comparison such as ":age >= 18" once, at construction, into a parameter key and a
 * predicate; evaluate then looks the key up and applies the predicate. Text without an operator,
 * or splitting into other than two operands, gives a node that is always false. Equality uses the
 * raw text.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

class ExprNode(private val data: String) : Rule {
    companion object {
        /**
         * <=date and >=date come before <= and >= so the longer token wins at a given position.
         */
        private val OPERATOR_PATTERN = Regex("(\\s+is\\s+|!==|===|<=date\\s+|>=date\\s+|\\s+notin\\s+|\\s+in\\s+|<=|>=|<|>)")
    }

    private val key: String?
    private val predicate: ((String?) -> Boolean)?

    init {
        val matches = OPERATOR_PATTERN.find(data)
        val operator = matches?.value?.trim()
        // split cuts at every operator occurrence, so a second operator anywhere makes the size
        // check fail.
        val operands = OPERATOR_PATTERN.split(data)

        if(operator == null || operands.size != 2) {
            key = null
            predicate = null
        } else {
            // the left operand names the parameter, the right one is the literal to compare with
            val right = operands[1].trim()
            // A leading colon on the parameter name is optional, e.g. ":age" and "age" both give
            // key age.
            key = operands[0].trim().removePrefix(":")
            predicate = createPredicate(operator, right)
        }
    }

    private fun createPredicate(operator: String, right: String): (String?) -> Boolean {
        return when (operator) {
            "<" -> { p -> numberMatches(p to right, { f, s -> f < s }) }
            ">" -> { p -> numberMatches(p to right, { f, s -> f > s }) }
            "<=" -> { p -> numberMatches(p to right, { f, s -> f <= s }) }
            ">=" -> { p -> numberMatches(p to right, { f, s -> f >= s }) }
            "is" -> {
                when (right) {
                    "exists" -> { v -> v != null }
                    "notexists" -> {v -> v == null }
                    else -> { _: String? -> false }
                }
            }
            "===" -> {
                // Quotes are stripped only from the literal; the parameter value is compared as
                // is.
                val compareValue = unquote(right);
                { v -> v == compareValue }
            }
            "!==" -> {
                val compareValue = unquote(right);
                { v -> v != compareValue }
            }
            "in" -> {
                val listValues = parseList(right);
                { v -> v in listValues }
            }
            "notin" -> {
                val listValues = parseList(right);
                { v -> v !in listValues }
            }

            "<=date" -> { p -> dateMatches(p to right, { f, s -> f <= s }) }
            ">=date" -> { p -> dateMatches(p to right, { f, s -> f >= s }) }
            else -> return { v -> false }
        }
    }

    override fun evaluate(params: Map<String, String?>): Boolean {
        // A missing key reads as null, which only "is notexists", "!==" and "notin" can accept.
        return key?.let { predicate?.invoke(params[it]) } ?: false
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ExprNode && this.data == other.data)
    }

    override fun hashCode(): Int {
        return this.data.hashCode()
    }

    override fun toString(): String {
        return "ExprNode(data=$data)"
    }
}
