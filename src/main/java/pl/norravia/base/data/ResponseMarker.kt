/*
 * Empty marker interface implemented by EmptyResponse and ListResponse.
 */
package pl.norravia.base.data

interface ResponseMarker {
}
