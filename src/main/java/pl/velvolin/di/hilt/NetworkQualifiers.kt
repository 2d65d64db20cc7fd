/*
 * String keys for @Named, used where several bindings share one type; InitializerModule, for one,
 * takes its debug Boolean under IS_DEBUG.
 */
package pl.velvolin.di.hilt

/**
 * Names that tell apart the network bindings sharing one type (URLs, interceptors, clients).
 */
object NetworkQualifiers {
    /**
     * Each value must differ from the others, or two bindings of one type would share a key.
     */
    const val BASE_URL = "base_url"
    const val OAUTH_URL = "oauth_url"
    const val API_V1_URL = "api_v1_url"
    const val IS_DEBUG = "is_debug"
    const val CHUCKER_INTERCEPTOR = "chucker_interceptor"
    const val LOGGING_INTERCEPTOR = "logging_interceptor"
    const val HEADERS_INTERCEPTOR = "headers_interceptor"
    const val AUTHORIZATION_INTERCEPTOR = "authorization_interceptor"
    const val OAUTH_OKHTTP_CLIENT = "oauth_okhttp_client"
    const val REST_API_OKHTTP_CLIENT = "rest_api_okhttp_client"
    const val JSON_CONVERTER_FACTORY = "json_converter_factory"
    const val OAUTH_SERVICE = "oauth_service"
    const val REST_API_SERVICE = "rest_api_service"
    const val ADS_REST_SERVICE = "ads_rest_service"
}
