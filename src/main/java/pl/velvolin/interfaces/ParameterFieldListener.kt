/*
 * Single callback that receives a ParameterField from com.syletia.posting.
 */
package pl.velvolin.interfaces

import com.syletia.posting.ParameterField

interface ParameterFieldListener {
    fun onParameterField(field: ParameterField)
}
