/*
 * Holds an optional value and an optional error; neither is required or exclusive.
 */
package app.result.model

abstract class Outcome<out V, out T>(val value : V? = null, val error : T? = null)
