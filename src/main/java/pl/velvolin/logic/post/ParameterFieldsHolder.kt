/*
 * Exposes two string-keyed maps of parameter fields: all fields and visible ones.
 */
package pl.velvolin.logic.post

import com.syletia.posting.ParameterField

interface ParameterFieldsHolder {
    val fields: Map<String, ParameterField>
    val visibleFields: Map<String, ParameterField>
}
