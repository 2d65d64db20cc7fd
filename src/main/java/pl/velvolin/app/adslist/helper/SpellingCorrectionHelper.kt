/*
 * Keeps a spelling-correction filter together with the search query that was current when it was
 * set; clear resets both.
 */
package pl.velvolin.app.adslist.helper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.suggestion.Filter

class SpellingCorrectionHelper: KoinComponent {

    var filter: Filter? = null
        private set

    private val controller: ParamFieldsController by inject()
    private var query: String? = null

    fun getQuery(): String? {
        return query
    }

    fun clear() {
        filter = null
        query = null
    }

    fun setSpellCheckerFilter(spellCheckerFilter: Filter) {
        filter = spellCheckerFilter
        // The query is a snapshot from the controller taken at this moment, not kept in sync
        // afterwards.
        query = controller.getQuery().value
    }

    companion object
}
