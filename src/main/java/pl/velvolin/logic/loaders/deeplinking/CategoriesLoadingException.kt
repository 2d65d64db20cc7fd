package pl.velvolin.logic.loaders.deeplinking

/**
 * An exception that is thrown if it was not possible to load categories
 **/
class CategoriesLoadingException : Exception("Problem while loading categories")
