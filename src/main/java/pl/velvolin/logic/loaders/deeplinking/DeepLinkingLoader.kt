/*
 * Resolves a deep link after making sure reference data is present. loadValue first runs
 * loadCategories, which calls ParameterHelper.load when no parameters exist. It then runs
 * loadParameters, which calls Categories.load, and only after that asks the API service for the
 * deep link. Each of these two steps turns any failure into its own exception, and that exception
 * aborts the whole load.
 */
package pl.velvolin.logic.loaders.deeplinking

import android.content.Context
import app.result.loader.ResultLoader
import java.net.ConnectException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.ParametersController
import pl.velvolin.data.net.responses.DeepLinkingResponse
import pl.velvolin.helpers.Log
import pl.velvolin.logic.Categories
import pl.velvolin.logic.ParameterHelper
import pl.velvolin.logic.auth.ServiceLocator

/**
 * A loader that loads categories, parameters and then deeplinks.
 */
class DeepLinkingLoader(
        context: Context,
        private val normalizedUrl: String,
        private val originalUrl: String
) : ResultLoader<DeepLinkingResponse>(context), KoinComponent {
    private val paramFieldsController: ParamFieldsController by inject()
    private val parametersController: ParametersController by inject()

    override fun loadValue(): DeepLinkingResponse {
        loadCategories()
        loadParameters()
        // The normalized URL is tried first when it is not empty; only a ConnectException falls
        // back to the original URL, and other errors propagate.
        try {
            if (normalizedUrl.isNotEmpty()) {
                return ServiceLocator.getI2ApiService().getDeepLinking(normalizedUrl)
            }
        } catch (e: ConnectException) {
            Log.debugWithThrowable(LOG_TAG, "exception while loading normalized", e)
        }
        return ServiceLocator.getI2ApiService().getDeepLinking(originalUrl)
    }

    private fun loadParameters() {
        try {
            Categories.load(context)
            // Fails when there are still no parameters and Categories.categories is null; the
            // Exception thrown here is caught below and becomes a ParametersLoadingException.
            if (!parametersController.hasParameters() && Categories.categories == null) {
                throw Exception()
            }
        } catch (e: Exception) {
            Log.debugWithThrowable(LOG_TAG, "exception while loading parameters", e)
            throw ParametersLoadingException()
        }

    }

    private fun loadCategories() {
        try {
            if (!parametersController.hasParameters()) {
                ParameterHelper.load(context)
            }
        } catch (e: Exception) {
            Log.debugWithThrowable(LOG_TAG, "exception while loading categories", e)
            throw CategoriesLoadingException()
        }

    }

    companion object {
        private const val LOG_TAG = "DeepLinkingLoader"
    }
}
