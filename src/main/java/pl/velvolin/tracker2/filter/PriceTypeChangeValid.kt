/*
 * Action with the fixed name "price_type_change_valid"; this class adds no data.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class PriceTypeChangeValid : ActionTracker("price_type_change_valid")
