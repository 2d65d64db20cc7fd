package com.syletia.chat.generated.callback;

/**
 * Hands a view click to the binding that created it, with the id of the bound click expression.
 */
public final class ChatFormClickListener implements android.view.View.OnClickListener {
    final ClickHandler mHandler;
    final int mSourceId;

    public ChatFormClickListener(ClickHandler handler, int sourceId) {
        mHandler = handler;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mHandler.onClick(mSourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, android.view.View view);
    }
}
