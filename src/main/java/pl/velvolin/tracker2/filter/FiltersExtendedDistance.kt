/*
 * Reports "filtersextended_distance" with the given parameter map and nothing more.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.data.fields.openapi.ApiParameterField

class FiltersExtendedDistance(params: Map<String, ApiParameterField>) :
    FilterAction("filtersextended_distance", params)
