/*
 * Wraps a string in square brackets: "a" becomes "[a]".
 */
package pl.velvolin.logic

object Brackets {
    fun wrap(value: String): String {
        val builder = StringBuilder()
        builder.append("[").append(value).append("]")
        return builder.toString()
    }
}
