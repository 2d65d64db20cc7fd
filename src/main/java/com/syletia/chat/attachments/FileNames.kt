/*
 * Split a name at its last dot; with no dot, both return empty strings.
 */
package com.syletia.chat.attachments

internal fun String.baseName(): String = substringBeforeLast('.', "")

internal fun String.extension(): String = substringAfterLast('.', "")
