package pl.velvolin.tracker2.search.event

class FilterClickEvent(touchPoint: Int) : SearchActionEvent("filter_click") {

    init {
        // Maps the position of the clicked filter button to its touch point name
        val touchPointType = when (touchPoint) {
            0 -> "top"
            1 -> "bottom"
            2 -> "zero_results_change_query_button"
            else -> null
        }

        // Any touchPoint outside 0..2 maps to null, so no touch point button is added, but
        // distance still is.
        touchPointType?.let { withTouchPointButton(it) }
        withDistance()
    }

    companion object
}
