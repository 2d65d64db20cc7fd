/*
 * Serialized on-disk cache for a list of location history entries.
 */
package pl.velvolin.helpers.cache

import pl.velvolin.logic.locationhistory.Location

class LocationHistoryCache : TypedFileCache<ArrayList<Location>>()
