package com.syletia.chat.network

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.Type

class ChatCallAdapterFactory : CallAdapter.Factory() {

    companion object {

        internal fun createFactory(): CallAdapter.Factory {
            return ChatCallAdapterFactory()
        }
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawClass = getRawType(returnType)

        // Returning null passes Call types, and so suspend methods, on to the next factory.
        if (rawClass == Call::class.java) return null

        // Executes the call synchronously and returns the body, or throws for an error status.
        return object : CallAdapter<Any, Any?> {
            override fun responseType(): Type {
                // The declared return type is used as is, so the converter decodes straight into
                // it.
                return returnType
            }

            /**
             * Blocks on execute(). A non-2xx status throws an HttpException, and I/O exceptions
             * propagate.
             */
            override fun adapt(call: Call<Any>): Any? {
                val response = call.execute()
                return when {
                    response.isSuccessful -> response.body()
                    else -> throw HttpException(response)
                }
            }
        }
    }
}
