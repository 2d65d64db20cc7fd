/*
 * Three plain enum constants for action type: REDIRECT, SUCCESS and OFFLINE.
 */
package com.syletia.olx.monetization.data.model

enum class ActionType {
    REDIRECT,
    SUCCESS,
    OFFLINE
}
