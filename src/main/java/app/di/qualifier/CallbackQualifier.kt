package app.di.qualifier

/**
 * Marks a Koin definition that hands out a callback (e.g. the delivery availability check that
 * the account tab asks for by this type).
 */
annotation class CallbackQualifier
