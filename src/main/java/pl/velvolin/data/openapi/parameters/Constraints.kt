package pl.velvolin.data.openapi.parameters

import java.io.Serializable

/**
 * Input constraints of a parameter, e.g. type "integer" or "float".
 */
class Constraints(var type: String? = null) : Serializable
