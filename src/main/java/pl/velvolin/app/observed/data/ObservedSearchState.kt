/*
 * Loading, loaded with whether the page was empty, or failed with an ErrorState.
 */
package pl.velvolin.app.observed.data

import pl.norravia.base.data.ErrorState

sealed class ObservedSearchState {
    class Empty(val isEmpty: Boolean) : ObservedSearchState()
    object Loading : ObservedSearchState()
    class Error(val error: ErrorState) : ObservedSearchState()
}
