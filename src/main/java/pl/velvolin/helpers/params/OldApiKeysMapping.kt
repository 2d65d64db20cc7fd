/*
 * A HashMap preloaded on construction with two search key pairs, each first key mapped to the
 * second.
 */
package pl.velvolin.helpers.params

class OldApiKeysMapping : HashMap<String, String>() {

    init {
        this["search[query]"] = "search[q]"
        this["search[distance]"] = "search[dist]"
    }
}
