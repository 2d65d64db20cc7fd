/*
 * Serializable holder for a parameter's values: vals and keys stay mutable and are exposed as Java
 * fields, while icons, forParents and extraValues are read-only maps. The fixed serialVersionUID
 * keeps serialized instances readable across builds.
 */
package pl.velvolin.data.parameters

import java.io.Serializable

class ValueValues(
    @JvmField var vals: MutableMap<String, String> = mutableMapOf(),
    @JvmField var keys: List<String> = emptyList(),
    val icons: Map<String, List<String>>? = null,
    val forParents: Map<String, List<String>> = emptyMap(),
    val extraValues: Map<String, Map<String, String>> = emptyMap(),
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -8271525908932599562
    }
}
