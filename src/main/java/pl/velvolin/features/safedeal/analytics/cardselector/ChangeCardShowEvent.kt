/*
 * Action event with the fixed name "delivery_change_card_show" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.cardselector

import pl.velvolin.tracker2.action.ActionTracker

class ChangeCardShowEvent :
    ActionTracker("delivery_change_card_show")
