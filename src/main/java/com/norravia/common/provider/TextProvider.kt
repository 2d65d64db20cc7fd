/*
 * Supplies the title, subtitle, description and button label texts, each resolved against a
 * Context.
 */
package com.norravia.common.provider

import android.content.Context

interface TextProvider {
    fun getTitle(context: Context): String
    fun getSubtitle(context: Context): String
    fun getDescription(context: Context): String
    fun getButtonLabel(context: Context): String
}
