package pl.velvolin.app.adslist.helper

class QueryPair {
    private var first: String? = null
    private var second: String? = null

    fun clearAll() {
        clearSecond()
        first = null
    }

    fun clearSecond() {
        second = null
    }

    fun join(): String? {
        // A single part is returned as it is, both parts are joined in brackets
        val parts = listOfNotNull(first, second)
        // For example, "a" and "b" give "[a, b]", only "b" gives "b", and neither gives null.
        return if (parts.size <= 1) parts.firstOrNull() else parts.joinToString(prefix = "[", postfix = "]")
    }

    fun setFirst(first: String?) {
        this.first = first
    }

    fun setSecond(second: String?) {
        this.second = second
    }

    companion object
}
