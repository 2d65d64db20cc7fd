package pl.velvolin.settings.history.category

import java.io.Serializable
import java.util.Date

/**
 * A category the user opened, kept in the history file: how often it was visited and when last.
 */
class LastCategory(
    val id: String,
    val name: String,
    var count: Int,
    var date: Date
) : Serializable
