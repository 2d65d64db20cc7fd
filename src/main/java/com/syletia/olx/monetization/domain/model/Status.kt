/*
 * Three-way result status, with an empty companion available for extension functions.
 */
package com.syletia.olx.monetization.domain.model

enum class Status {
    SUCCESS,
    ERROR,
    OFFLINE;

    companion object
}
