/*
 * Turns a view click into a call on a shared ClickHandler, passing the id fixed at construction so
 * one handler can serve several views.
 */
package pl.norravia.cee.listeners;

public final class ClickListener implements android.view.View.OnClickListener {
    final pl.norravia.cee.listeners.ClickListener.ClickHandler handler;
    final int viewId;
    public ClickListener(pl.norravia.cee.listeners.ClickListener.ClickHandler handler, int viewId) {
        this.handler = handler;
        this.viewId = viewId;
    }
    @Override
    public void onClick(android.view.View view) {
        handler.onViewClick(viewId, view);
    }
    public interface ClickHandler {
        void onViewClick(int viewId, android.view.View view);
    }
}
