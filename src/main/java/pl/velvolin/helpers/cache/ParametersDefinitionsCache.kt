/*
 * Serialized on-disk cache for a parameters definitions model.
 */
package pl.velvolin.helpers.cache

import pl.velvolin.data.openapi.parameters.ParametersDefinitionsModel

class ParametersDefinitionsCache : TypedFileCache<ParametersDefinitionsModel>()
