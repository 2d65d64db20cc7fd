/*
 * Marker interface with no methods, registered through EventDispatcher.addGenericListener.
 */
package app.plush.event.listener;

public interface GenericListener {
}
