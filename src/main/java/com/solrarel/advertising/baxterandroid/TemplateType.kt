package com.solrarel.advertising.baxterandroid

/**
 * The kinds of native template ad: an image banner or a text link.
 */
enum class TemplateType {
    BANNER,
    LINK
}
