/*
 * Combines success, error and completion callbacks into one listener contract.
 */
package app.result.callback.listener

interface ResultListener<in V, in E> : ErrorListener<V, E>, CompletionListener
