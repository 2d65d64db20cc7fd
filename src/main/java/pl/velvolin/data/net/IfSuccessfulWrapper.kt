/*
 * Wraps another Retrofit converter factory so that any Throwable thrown while it builds a request,
 * response or string converter becomes null instead. Retrofit reads null as "this factory cannot
 * handle the type" and asks the next registered factory, so a failing factory is skipped. Errors
 * thrown later, during actual conversion, are not caught here.
 */
package pl.velvolin.data.net

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class IfSuccessfulWrapper(private val wrapped: Converter.Factory) : Converter.Factory() {

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        return try {
            wrapped.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        } catch (e: Throwable) {
            null
        }
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        return try {
            wrapped.responseBodyConverter(type, annotations, retrofit)
        } catch (e: Throwable) {
            null
        }
    }

    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        return try {
            wrapped.stringConverter(type, annotations, retrofit)
        } catch (e: Throwable) {
            null
        }
    }
}
