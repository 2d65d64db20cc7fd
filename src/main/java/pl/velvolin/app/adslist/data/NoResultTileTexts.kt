/*
 * Builds the localized title and message text for a tile shown when a search has no results,
 * choosing string resources by the tile's suggestion type. getTitle and getMessage each branch on
 * SearchSuggestionType. Titles read the current query, and for category types the selected
 * category, from the shared ParamFieldsController. Messages mostly load fixed strings, but for
 * categories they resolve the category id carried by the suggestion. Resource text is passed
 * through HtmlCompat.fromHtml to plain text before String.format fills placeholders using the app
 * locale from LocaleFormatter.
 */
package pl.velvolin.app.adslist.data

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.sirmamobile.prodavalnik.R
import format.LocaleFormatter
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.suggestion.SearchSuggestion.SearchSuggestionType
import pl.velvolin.data.suggestion.StringSearchSuggestionChange
import pl.velvolin.logic.Categories

/**
 * Keeps no state beyond its two collaborators, so every call reads the query and category from
 * paramFields as they stand at that moment.
 */
class NoResultTileTexts(
    private val paramFields: ParamFieldsController,
    private val localizer: LocaleFormatter,
) {
    private fun formatCategoryTitle(
        context: Context,
        categoryName: String?,
        keyword: String?,
        @StringRes titleRes: Int,
        @StringRes titleWithKeywordRes: Int,
    ): String {
        val appLocale = localizer.getAppLocale()
        // An empty query counts as no keyword. The plain template then gets only categoryName. The
        // keyword template gets keyword first and categoryName second, so its placeholders must
        // follow that order. A null categoryName is formatted by %s as the text "null".
        val string: String = if (keyword.isNullOrEmpty()) {
            // fromHtml turns the resource's HTML into plain text before formatting, dropping tags
            // and decoding entities; flag 0 selects the legacy parsing mode.
            String.format(appLocale, HtmlCompat.fromHtml(context.getString(titleRes), 0).toString(), categoryName)
        } else {
            String.format(
                appLocale,
                HtmlCompat.fromHtml(context.getString(titleWithKeywordRes), 0).toString(),
                keyword,
                categoryName
            )
        }
        return string
    }

    /**
     * Without a keyword the template is returned with no String.format call, so that resource must
     * not rely on format placeholders. With a keyword, the keyword fills the template's single
     * argument.
     */
    private fun formatTitle(
        context: Context,
        keyword: String?,
        @StringRes titleRes: Int,
        @StringRes titleWithKeywordRes: Int,
    ) = if (keyword.isNullOrEmpty()) {
        "${HtmlCompat.fromHtml(context.getString(titleRes), 0)}"
    } else {
        val appLocale = localizer.getAppLocale()
        String.format(appLocale, HtmlCompat.fromHtml(context.getString(titleWithKeywordRes), 0).toString(), keyword)
    }

    /**
     * Maps an empty display value to null, so formatCategoryTitle receives null rather than an
     * empty string when no category is selected.
     */
    private fun getCategoryDisplayValue(paramFields: ParamFieldsController) =
        paramFields.category.displayValue.let { if (it.isNullOrEmpty()) null else it }

    private fun getCategoryTitle(
        paramFields: ParamFieldsController,
        context: Context,
        keyword: String?,
    ): String = formatCategoryTitle(
        context,
        getCategoryDisplayValue(paramFields),
        keyword,
        R.string.no_result_tile_title_category,
        R.string.no_result_tile_title_category_with_keyword
    )

    /**
     * Unlike the title, the category name here comes from the suggestion's own changes, not from
     * the category currently selected in paramFields.
     */
    private fun getCategoryMessage(context: Context, tile: NoResultTile): String {
        // Falls back to the generic category label when the suggestion carries no known category change
        var categoryName = context.getString(R.string.category)
        // Only a StringSearchSuggestionChange stored under category_id is used, and its value is
        // looked up with Categories.findCategory. A null or empty map, another change type or an
        // id that findCategory does not resolve all keep the generic label.
        tile.suggestion.changes?.let {
            if (it.isNotEmpty()) {
                val value = it["category_id"]
                if (value is StringSearchSuggestionChange) {
                    Categories.findCategory(context, value.value)?.let {
                        categoryName = it.name
                    }
                }
            }
        }

        val mask = context.getString(R.string.no_result_tile_message_category)
        // For example, if findCategory returns a category whose name is Cars, the mask's
        // placeholder is filled with Cars.
        return String.format(localizer.getAppLocale(), mask, categoryName)
    }

    fun getTitle(context: Context, noResultTile: NoResultTile): String {
        var title: String
        // The query may be null or empty; either selects the keyword-free template in formatTitle
        // and formatCategoryTitle.
        val query = paramFields.query.value
        // A suggestion without a type yields an empty title, not the category fallback used by the
        // else branch.
        val type = noResultTile.suggestion.type ?: return ""
        when (type) {
            SearchSuggestionType.CATEGORY -> {
                title = getCategoryTitle(paramFields, context, query)
            }
            // Shares the category title, so it names the currently selected category rather than
            // any suggested one.
            SearchSuggestionType.CATEGORY_OTHER_CATEGORIES -> {
                title = getCategoryTitle(paramFields, context, query)
            }
            SearchSuggestionType.LOCATION -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_location,
                    R.string.no_result_tile_title_location_with_keyword
                )
            }
            SearchSuggestionType.DISTRICT -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_district,
                    R.string.no_result_tile_title_district_with_keyword
                )
            }
            SearchSuggestionType.CITY -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_city,
                    R.string.no_result_tile_title_city_with_keyword
                )
            }
            SearchSuggestionType.REGION -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_region,
                    R.string.no_result_tile_title_region_with_keyword
                )
            }
            SearchSuggestionType.DISTANCE -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_distance,
                    R.string.no_result_tile_title_distance_with_keyword
                )
            }
            // COORDINATES_UNKNOWN_RADIUS, COORDINATES_WITH_RADIUS and COORDINATES all reuse the
            // DISTANCE title resources.
            SearchSuggestionType.COORDINATES_UNKNOWN_RADIUS -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_distance,
                    R.string.no_result_tile_title_distance_with_keyword
                )
            }
            SearchSuggestionType.COORDINATES_WITH_RADIUS -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_distance,
                    R.string.no_result_tile_title_distance_with_keyword
                )
            }
            SearchSuggestionType.COORDINATES -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_distance,
                    R.string.no_result_tile_title_distance_with_keyword
                )
            }
            SearchSuggestionType.SOFT_PARAMETERS -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_selected_filters,
                    R.string.no_result_tile_title_selected_filters_with_keyword
                )
            }
            SearchSuggestionType.QUERY_SEARCH2VEC -> {
                title = formatTitle(
                    context,
                    query,
                    R.string.no_result_tile_title_search2vec,
                    R.string.no_result_tile_title_search2vec_with_keyword
                )
            }
            else -> {
                // Any type without its own branch gets the category title built from the selected
                // category and the query.
                title = getCategoryTitle(paramFields, context, query)
            }
        }
        return title
    }

    /**
     * Messages never use the query. Only CATEGORY and the fallback branch format text; every other
     * branch returns a fixed resource string.
     */
    fun getMessage(context: Context, noResultTile: NoResultTile): String {
        val message: String
        // As in getTitle, a missing type returns an empty string before any branch runs.
        val type = noResultTile.suggestion.type ?: return ""
        when (type) {
            SearchSuggestionType.CATEGORY -> {
                message = getCategoryMessage(context, noResultTile)
            }
            SearchSuggestionType.CATEGORY_OTHER_CATEGORIES -> {
                // Unlike CATEGORY, this branch shows a fixed message and never resolves a category
                // name from the suggestion.
                message = context.getString(R.string.no_result_tile_message_other_categories)
            }
            SearchSuggestionType.LOCATION -> {
                message = context.getString(R.string.no_result_tile_message_location)
            }
            SearchSuggestionType.DISTRICT -> {
                message = context.getString(R.string.no_result_tile_message_district)
            }
            SearchSuggestionType.CITY -> {
                message = context.getString(R.string.no_result_tile_message_city)
            }
            SearchSuggestionType.REGION -> {
                message = context.getString(R.string.no_result_tile_message_region)
            }
            SearchSuggestionType.DISTANCE -> {
                message = context.getString(R.string.no_result_tile_message_distance)
            }
            // The three coordinate types share the distance message, matching how getTitle groups
            // them.
            SearchSuggestionType.COORDINATES_UNKNOWN_RADIUS -> {
                message = context.getString(R.string.no_result_tile_message_distance)
            }
            SearchSuggestionType.COORDINATES_WITH_RADIUS -> {
                message = context.getString(R.string.no_result_tile_message_distance)
            }
            SearchSuggestionType.COORDINATES -> {
                message = context.getString(R.string.no_result_tile_message_distance)
            }
            SearchSuggestionType.SOFT_PARAMETERS -> {
                message = context.getString(R.string.no_result_tile_message_soft_parameters)
            }
            SearchSuggestionType.QUERY_SEARCH2VEC -> {
                message = context.getString(R.string.no_result_tile_message_search2vec)
            }
            else -> {
                // Unlisted types resolve the suggested category like CATEGORY, falling back to the
                // generic category label.
                message = getCategoryMessage(context, noResultTile)
            }
        }
        return message
    }
}
