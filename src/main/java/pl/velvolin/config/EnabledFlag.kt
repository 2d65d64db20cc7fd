/*
 * Wraps one read-only boolean, isEnabled, in its own type.
 */
package pl.velvolin.config

class EnabledFlag(val isEnabled: Boolean)
