/*
 * Serializable wrapper around nested string maps, insertion-ordered by default.
 */
package pl.velvolin.data.adding

import java.io.Serializable

class DataParams(val params: Map<String, Map<String, String>> = LinkedHashMap<String, Map<String, String>>()) : Serializable
