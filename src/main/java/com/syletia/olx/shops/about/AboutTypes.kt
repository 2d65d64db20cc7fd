/*
 * Lists the about-page section kinds, each with a name and a number that the adapter uses as its
 * view type.
 */
package com.syletia.olx.shops.about

enum class AboutTypes(
    private val typeName: String,
    private val typeNumber: Int
) {
    DETAILS(typeName = "details", typeNumber = 1),
    LOCATION(typeName = "location", typeNumber = 2),
    CONTACT(typeName = "contact", typeNumber = 3);

    fun getTypeNumber(): Int {
        return typeNumber
    }
}
