/*
 * Declares no members; ResponseStatus implements it, and the empty companion can host extensions.
 */
package com.syletia.posting.models

interface ResponseStatusSpec {
    companion object
}
