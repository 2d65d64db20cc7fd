/*
 * A currency offered with the parameter definitions: its code, its symbol and whether it is the
 * default.
 */
package pl.velvolin.data.openapi.parameters

import java.io.Serializable

class Currency(
    var code: String = "",
    var symbol: String = "",
    var isDefault: Boolean = false
) : Serializable
