/*
 * Holds prefix strings with inverted and exact flags. The builder collects prefixes through
 * chained addPrefixes calls, and build() always yields a non-inverted, exact filter.
 */
package pl.velvolin.config

class PrefixFilter private constructor(
        val prefixes: List<String>,
        var inverted: Boolean,
        val exact: Boolean)
{

    class PrefixFilterBuilder {

        private val prefixes: MutableList<String> = mutableListOf()
        private var inverted: Boolean = false

        fun addPrefixes(vararg prefix: String):PrefixFilterBuilder{
            prefixes.addAll(prefix)
            return this
        }

        fun build(): PrefixFilter = PrefixFilter(prefixes, inverted, true)

    }

}
