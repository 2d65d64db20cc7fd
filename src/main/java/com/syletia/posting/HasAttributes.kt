/*
 * Lets a type expose a string-keyed attribute map whose values may be null.
 */
package com.syletia.posting

interface HasAttributes {
    fun getAttributes(): Map<String,String?>
}
