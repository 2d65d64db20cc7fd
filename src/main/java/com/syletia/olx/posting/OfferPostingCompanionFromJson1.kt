/*
 * Supplies a lenient parser that skips keys OfferPosting doesn't declare.
 */
package com.syletia.olx.posting

import kotlinx.serialization.json.Json

private val OfferPosting.Companion.jsonParser: Json
    get() {
        return Json {
            this.isLenient = true
            this.ignoreUnknownKeys = true
        }
    }
