/*
 * Pairs the saved file with the number of bytes copied into it.
 */
package com.syletia.chat.attachments

import java.io.File

internal class DownloadResult(val file: File, val length: Int)
