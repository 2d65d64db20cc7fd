/*
 * Contract for any error exposing a title and a detail text.
 */
package com.norravia.common.network

interface ErrorInfo {
    val title: String
    val detail: String
}
