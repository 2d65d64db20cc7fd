package com.syletia.posting

/**
 * A category suggested for an ad title; categoryTree holds the names from the root down to it.
 */
class SuggestedCategory(
    val id: String,
    val name: String,
    val categoryTree: List<String>
) {
    /**
     * The tree's names joined for display, e.g. "A > B > C"; set by initialize().
     */
    var label: String = ""
        private set

    fun initialize() {
        label = categoryTree.joinToString(" > ")
    }
}
