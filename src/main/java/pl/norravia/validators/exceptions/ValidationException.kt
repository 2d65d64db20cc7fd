/*
 * Root exception for validation failures; it carries no message or cause.
 */
package pl.norravia.validators.exceptions

open class ValidationException : Exception()
