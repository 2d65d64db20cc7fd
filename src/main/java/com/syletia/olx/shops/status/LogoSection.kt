/*
 * Pairs the logo and banner strings as an immutable value.
 */
package com.syletia.olx.shops.status

data class LogoSection(val logo: String, val banner: String)
