/*
 * Items implementing this choose their grid span; others take one.
 */
package app.recycler.adapter2

interface SpanSized {
    fun getSpanSize(): Int
}
