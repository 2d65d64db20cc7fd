package com.syletia.olx.monetization.presentation.categories

/**
 * Implemented by the hosting activity so fragments can set its title. Named apart from
 * Activity.getTitle, which is final.
 */
interface TitleHost {
    var hostTitle: String?
}
