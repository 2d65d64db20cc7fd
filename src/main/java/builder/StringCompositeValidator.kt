/*
 * Fixes the composite validator's element type to String, for the builder's root and groups.
 */
package builder

open class StringCompositeValidator : CompositeValidator<String>()
