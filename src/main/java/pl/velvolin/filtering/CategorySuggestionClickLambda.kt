/*
 * Binds one category suggestion and its list index to an optional callback, so a no-argument click
 * handler can forward both. Invoking it with a null callback does nothing.
 */
package pl.velvolin.filtering

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.velvolin.data.AdsTotal

internal class CategorySuggestionClickLambda(
    private val suggestion: AdsTotal.CategorySuggestion,
    private val index: Int,
    private val group: ViewGroup,
    private val inflater: LayoutInflater,
    private val onSuggestionWithIndexClicked: ((AdsTotal.CategorySuggestion, Int) -> Unit)?,
) : Function0<Unit> {
    override fun invoke() {
        onSuggestionWithIndexClicked?.invoke(suggestion, index)
    }
}
