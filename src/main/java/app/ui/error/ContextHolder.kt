/*
 * Gives subclasses the Context passed in at construction.
 */
package app.ui.error

import android.content.Context

abstract class ContextHolder(protected val context: Context)
