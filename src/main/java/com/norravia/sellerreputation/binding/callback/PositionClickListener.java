/*
 * Turns a view click into a call on the callback, passing the fixed integer given at construction
 * so one callback can tell several click sources apart.
 */
package com.norravia.sellerreputation.binding.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final ItemClickCallback callback;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        callback.onCallbackClick(position, v);
    }

    public interface ItemClickCallback {
        void onCallbackClick(int position, View v);
    }
}
