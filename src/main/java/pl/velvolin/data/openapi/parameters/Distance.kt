/*
 * A distance choice offered with the parameter definitions, and whether it is the default.
 */
package pl.velvolin.data.openapi.parameters

import java.io.Serializable

class Distance(
    var value: Int = 0,
    var isDefault: Boolean = false
) : Serializable
