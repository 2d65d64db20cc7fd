package pl.velvolin.logic.loaders.deeplinking

/**
 * An exception that is thrown if it was not possible to load parameters
 */
class ParametersLoadingException : Exception("Exception while loading parameters")
