/*
 * Action with the fixed name "price_type_change_click"; this class adds no data.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class PriceTypeChangeClick : ActionTracker("price_type_change_click")
