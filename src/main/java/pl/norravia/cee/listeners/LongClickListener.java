/*
 * Turns a view long click into a call on a shared LongClickHandler with the id fixed at
 * construction. The handler's boolean goes back to Android unchanged as the consumed flag.
 */
package pl.norravia.cee.listeners;

public final class LongClickListener implements android.view.View.OnLongClickListener {
    final pl.norravia.cee.listeners.LongClickListener.LongClickHandler handler;
    final int viewId;
    public LongClickListener(pl.norravia.cee.listeners.LongClickListener.LongClickHandler handler, int viewId) {
        this.handler = handler;
        this.viewId = viewId;
    }
    @Override
    public boolean onLongClick(android.view.View view) {
        return handler.onViewLongClick(viewId, view);
    }
    public interface LongClickHandler {
        boolean onViewLongClick(int viewId, android.view.View view);
    }
}
