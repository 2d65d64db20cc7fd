/*
 * Chooses the list item layout from the category type and from a user choice persisted under
 * "liststyle". Every change passes through setStyle, which records the last different style so
 * that consumeStyleChange reports a switch only once. The saved choice is loaded by restoreStyle
 * and overrides category styles only outside job categories.
 */
package pl.velvolin.helpers.managers

import android.content.Context
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.enums.ListItemType
import pl.velvolin.helpers.m.PreferencesHelper

object ListStyleManager {

    val instance: ListStyleManager
        get() = this

    var currentStyle = ListItemType.Grid
        private set
    private var previousStyle = ListItemType.Grid
    private var userStyle: ListItemType? = null
    private var styleRestored: Boolean = false
    private var isInJobSearch: Boolean = false
    val isNotJob : Boolean
        get() = ListItemType.Job != currentStyle


    private fun loadSavedStyle(context: Context) {
        val userStyleValue = PreferencesHelper.getInt(context, "liststyle")
        setStyle(ListItemType.Grid)
        // A stored 0 counts as no saved choice. If fromNumericValue yields null, the style stays
        // Grid and styleRestored stays false.
        if (userStyleValue != 0) {
            userStyle = ListItemType.fromNumericValue(userStyleValue)
            userStyle?.let {
                setStyle(it)
                styleRestored = true
            }
        }
    }

    fun restoreStyle(context: Context) {
        if (ListItemType.Grid == currentStyle && !styleRestored) {
            loadSavedStyle(context)
        }
    }

    /**
     * previousStyle moves only on a real change. For example, from Grid, setStyle(Compact) leaves
     * previous at Grid, so consumeStyleChange returns true once and false afterwards.
     */
    fun setStyle(newStyle: ListItemType) {
        if (newStyle != currentStyle) {
            previousStyle = currentStyle
        }
        currentStyle = newStyle
    }

    fun resetStyle() {
        var style = userStyle
        // Without a restored user choice, the fixed fallback style is used and the job flag is
        // cleared.
        if (!styleRestored || style == null) {
            style = ListItemType.fromNumericValue(13)
            isInJobSearch = false
        }
        setStyle(style)
    }

    fun applyCategory(category: SimpleCategory) {
        category.type?.let {
            var newStyle = ListItemType.fromCategoryType(it)
            isInJobSearch = category.isJob
            val savedStyle = userStyle
            // Job categories always keep the style derived from their type, even when the user has
            // saved one.
            if (!category.isJob && styleRestored && savedStyle != null) {
                newStyle = savedStyle
            }
            setStyle(newStyle)
        }
    }

    fun applyCategoryModel(category: Category) {
        var newStyle = ListItemType.fromCategoryType(category.type)
        isInJobSearch = category.isJob
        val savedStyle = userStyle
        if (!category.isJob && styleRestored && savedStyle != null) {
            newStyle = savedStyle
        }
        setStyle(newStyle)
    }

    fun saveStyle(context: Context, viewType: ListItemType) {
        userStyle = viewType
        // The preference still stores viewType, so outside job search a saved Compact shows as
        // Compact rather than Job.
        setStyle(if (isInJobSearch && viewType == ListItemType.Compact) ListItemType.Job else viewType)
        PreferencesHelper.putInt(context, "liststyle", viewType.numericValue)
        styleRestored = true
    }

    fun consumeStyleChange(): Boolean {
        if (currentStyle != previousStyle) {
            previousStyle = currentStyle
            return true
        } else {
            return false
        }
    }
}
