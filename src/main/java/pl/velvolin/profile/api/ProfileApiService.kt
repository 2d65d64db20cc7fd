package pl.velvolin.profile.api

/**
 * Retrofit service of the profile routes, built on the REST API client.
 */
interface ProfileApiService
