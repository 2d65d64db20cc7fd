/*
 * Specializes SearchViewController to LocationDetails without adding behavior. It only forwards
 * the search view, the task factory and the adapter factory to the base constructor.
 */
package pl.velvolin.helpers.suggestions.search

import pl.norravia.location.LocationDetails
import search.suggestions.controller.AdapterFactory
import search.suggestions.controller.SearchViewController
import search.suggestions.controller.TaskFactory
import search.view.SearchViewHost

class LocationSearchController(searchView: SearchViewHost<LocationDetails>,
                               taskFactory: TaskFactory<LocationDetails>,
                               adapterFactory: AdapterFactory<LocationDetails>) : SearchViewController<LocationDetails>(searchView, taskFactory, adapterFactory)
