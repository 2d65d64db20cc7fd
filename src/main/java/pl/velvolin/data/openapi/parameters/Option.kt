package pl.velvolin.data.openapi.parameters

import java.io.Serializable

/**
 * Where and how a parameter is used: the categories it applies to, its order on the form, the
 * predefined range steps and the input constraints.
 */
class Option(
    var categories: List<String> = ArrayList(),
    var order: Int = 0,
    var ranges: List<String> = ArrayList(),
    var constraints: Constraints? = null
) : Serializable
