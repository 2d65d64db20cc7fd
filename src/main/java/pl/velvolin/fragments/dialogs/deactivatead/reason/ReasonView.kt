/*
 * Contract for reason views: fill them from a response and save their state.
 */
package pl.velvolin.fragments.dialogs.deactivatead.reason

import android.os.Bundle
import pl.velvolin.data.net.responses.TerminationReasonsResponse

interface ReasonView {
    fun saveState(bundle: Bundle)

    fun bindReasons(data: TerminationReasonsResponse)
}
