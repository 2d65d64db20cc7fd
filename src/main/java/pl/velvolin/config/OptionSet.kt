package pl.velvolin.config

/**
 * A set of option names (such as login providers), built once and then read as a whole.
 */
class OptionSet private constructor() {

    private val names = linkedSetOf<String>()

    /**
     * The options added so far, in insertion order; adding a name twice keeps one copy.
     */
    val options: Set<String>
        get() = names.toSet()

    fun addOption(name: String): OptionSet {
        names.add(name)
        return this
    }

    companion object {
        fun create() = OptionSet()
    }
}
