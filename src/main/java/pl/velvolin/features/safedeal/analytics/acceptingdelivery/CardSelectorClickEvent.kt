/*
 * Action event with the fixed name "accepting_delivery_cardselector_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.acceptingdelivery

import pl.velvolin.tracker2.action.ActionTracker

class CardSelectorClickEvent :
    ActionTracker("accepting_delivery_cardselector_click")
