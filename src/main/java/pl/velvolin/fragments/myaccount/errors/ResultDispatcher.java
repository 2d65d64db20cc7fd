package pl.velvolin.fragments.myaccount.errors;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Dispatches result entries to the handlers registered for their keys.
 * @param <K> type of the results key.
 * @param <V> type of the results values.
 */
public class ResultDispatcher<K, V> {

    /**
     * One handler per key. Registering the same key again replaces the earlier handler.
     */
    private Map<K, ErrorHandler<V>> handlers = new HashMap<>();

    private boolean enabled = true;

    private ErrorHandler<V> defaultHandler;

    // Returns true only when the entry was passed to the default handler.
    private boolean dispatch(Context context, K key, V value) {
        ErrorHandler<V> handler = handlers.get(key);
        if (handler != null) {
            handler.handle(context, value);
            return false;
        } else if (defaultHandler != null) {
            defaultHandler.handle(context, value);
            return true;
        }
        return false;
    }

    private void putHandler(K key, ErrorHandler<V> handler) {
        handlers.put(key, handler);
    }

    public void register(K key, ErrorHandler<V> handler) {
        putHandler(key, handler);
    }

    /**
     * With no keys, nothing is registered.
     */
    public void registerAll(ErrorHandler<V> handler, K... keys) {
        for (K key : keys) {
            register(key, handler);
        }
    }

    /**
     * A null or empty map is a no-op. Map iteration order decides which entries are reached before
     * an early stop.
     */
    public void dispatchAll(Context context, Map<K, V> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (dispatch(context, entry.getKey(), entry.getValue())) {
                // when enabled, stop after the first entry handled by the default handler
                if (enabled) {
                    break;
                }
            }
        }
    }

    void setDefaultHandler(ErrorHandler<V> defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
