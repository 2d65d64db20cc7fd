package core.data.network

/**
 * The HTTP API client type; the network module names the client's interceptor list after it.
 */
interface ApiClient
