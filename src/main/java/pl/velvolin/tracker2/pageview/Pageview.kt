/*
 * Base for pageview events: every instance reports type 1235 and adds a test-segment extra
 * resolved from Koin, and from builds a plain instance by name.
 */
package pl.velvolin.tracker2.pageview

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import pl.velvolin.tracker2.BaseTracker

open class Pageview(actionType: String) : BaseTracker(actionType), KoinComponent {

    companion object {
        private const val KEY_DFP_TEST_SEGMENT_V3 = "dfp_test_segment_v3"

        @JvmStatic
        fun from(actionType: String) = Pageview(actionType)
    }

    private val dfpTestSegment: String by lazy {
        get<String>(qualifier = named("dfpTestSegment"))
    }

    init {
        // Reading the lazy value here resolves it during construction, so the named Koin string
        // must be bound before any pageview is created.
        addExtra(KEY_DFP_TEST_SEGMENT_V3, dfpTestSegment)
    }

    override val type: Int
        get() = 1235
}
