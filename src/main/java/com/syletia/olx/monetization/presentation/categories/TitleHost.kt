package com.syletia.olx.monetization.presentation.categories

/**
 * Implemented by the hosting activity so fragments can set its title.
 */
interface TitleHost {
    var title: String?
}
