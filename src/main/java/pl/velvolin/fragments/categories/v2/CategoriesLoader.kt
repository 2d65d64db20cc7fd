package pl.velvolin.fragments.categories.v2

import android.content.Context

/**
 * Loader of the category tree for the category screens, bound to the context it reads the tree
 * with; the search module provides one per lookup.
 */
class CategoriesLoader(private val context: Context)
