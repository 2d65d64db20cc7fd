/*
 * Maps list layouts to numeric codes and string keys, and picks a layout from a code or a category
 * type. Unknown input falls back to Grid, so 12 gives Gallery and 99 gives Grid.
 */
package pl.velvolin.enums

enum class ListItemType(val numericValue: Int, val key: String) {
    Compact(11, "list"),
    Gallery(12, "gallery"),
    Grid(13, "grid"),
    Job(14, "list_job");

    companion object {
        fun fromNumericValue(value: Int): ListItemType {
            return when (value) {
                Compact.numericValue -> Compact
                Gallery.numericValue -> Gallery
                Grid.numericValue -> Grid
                Job.numericValue -> Job
                else -> Grid
            }
        }

        /**
         * automotive and real_estate give Gallery and job gives Job, while any other value, such
         * as electronics, gives Grid.
         */
        fun fromCategoryType(categoryType: String): ListItemType {
            return when (categoryType) {
                "automotive" -> Gallery
                "real_estate" -> Gallery
                "job" -> Job
                else -> Grid
            }
        }
    }
}
