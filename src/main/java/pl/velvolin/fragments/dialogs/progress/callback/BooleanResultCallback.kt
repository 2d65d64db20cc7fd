/*
 * ResultCallback narrowed so success delivers a Boolean and failure an Exception.
 */
package pl.velvolin.fragments.dialogs.progress.callback

public interface BooleanResultCallback : ResultCallback<Boolean, Exception> {
}
