package com.syletia.chat.utils

import android.webkit.MimeTypeMap

/**
 * Resolves this value into its MIME type string, falling back to `"&#42;&#47;&#42;"` (wildcard) when the value
 * is null or blank or no type is found, so callers never need to handle the null case themselves.
 */
internal fun String?.mimeTypeOrDefault() = this?.takeUnless { it.isBlank() }?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: "*/*"
