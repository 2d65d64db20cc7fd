/*
 * Serialized on-disk cache for a map of parameter fields keyed by string.
 */
package pl.velvolin.helpers.cache

import com.syletia.posting.ParameterField

class ParameterFieldMapCache: TypedFileCache<LinkedHashMap<String, ParameterField>>()
