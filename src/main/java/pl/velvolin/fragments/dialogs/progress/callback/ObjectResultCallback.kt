/*
 * ResultCallback narrowed so success delivers any non-null value and failure an Exception.
 */
package pl.velvolin.fragments.dialogs.progress.callback

public interface ObjectResultCallback : ResultCallback<Any, Exception> {
}
