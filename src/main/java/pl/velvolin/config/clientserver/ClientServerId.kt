/*
 * Wraps the clientServerId string in its own type.
 */
package pl.velvolin.config.clientserver

class ClientServerId(val clientServerId: String)
