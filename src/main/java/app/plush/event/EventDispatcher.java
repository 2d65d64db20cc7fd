/*
 * Lazily created singleton that fans events out to listener sets for errors, lifecycle start,
 * resume and stop, actions, received pushes and messages, plus a generic set filled by
 * addGenericListener. Each notify method calls its listeners synchronously on the caller's thread,
 * in HashSet order, which is not defined. Listeners can only be added, so they stay registered for
 * the life of the instance.
 */
package app.plush.event;

import android.content.Context;

import androidx.annotation.NonNull;

import app.plush.event.listener.ActionListener;
import app.plush.event.listener.ErrorListener;
import app.plush.event.listener.GenericListener;
import app.plush.event.listener.LifecycleListener;
import app.plush.event.listener.MessageListener;
import app.plush.event.listener.ReceivedListener;

import com.solrarel.plush.model.PushExtras;

import java.util.HashSet;
import java.util.Set;

public class EventDispatcher {
    /**
     * Public, so any code can replace the shared dispatcher, and with it every registered
     * listener.
     */
    public static EventDispatcher instance;
    /**
     * HashSet membership uses equals and hashCode, so adding the same listener twice registers it
     * once.
     */
    private Set<ErrorListener> errorListeners = new HashSet<>();
    private Set<GenericListener> genericListeners = new HashSet<>();
    private Set<ReceivedListener> receivedListeners = new HashSet<>();
    private Set<MessageListener> messageListeners = new HashSet<>();
    private Set<ActionListener> actionListeners = new HashSet<>();
    private Set<LifecycleListener> lifecycleListeners = new HashSet<>();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }

        return instance;
    }

    /**
     * A listener that throws stops delivery to the rest, and the exception reaches the caller,
     * such as Plush.getConfig. Adding an error listener from inside onError changes the set during
     * iteration and throws ConcurrentModificationException.
     */
    public void notifyError(@NonNull String error, @NonNull String description, @NonNull String code) {
        for (ErrorListener listener : this.errorListeners) {
            listener.onError(error, description, code);
        }

    }

    /**
     * Same delivery rules as notifyError; notifyStop and notifyResume share the lifecycle set, so
     * each LifecycleListener receives all three kinds.
     */
    public void notifyStart(@NonNull Context context, @NonNull String event) {
        for (LifecycleListener listener : this.lifecycleListeners) {
            listener.onStart(context, event);
        }

    }

    public void notifyStop(@NonNull Context context, @NonNull String event) {
        for (LifecycleListener listener : this.lifecycleListeners) {
            listener.onStop(context, event);
        }

    }

    public void notifyResume(@NonNull Context context, @NonNull String event) {
        for (LifecycleListener listener : this.lifecycleListeners) {
            listener.onResume(context, event);
        }

    }

    public void notifyAction(int notificationId, @NonNull PushExtras push) {
        for (ActionListener listener : this.actionListeners) {
            listener.onAction(notificationId, push);
        }
    }

    public void notifyReceived(int notificationId, @NonNull PushExtras push) {
        for (ReceivedListener listener : this.receivedListeners) {
            listener.onReceived(notificationId, push);
        }
    }

    public void notifyMessage(@NonNull PushExtras push) {
        for (MessageListener listener : this.messageListeners) {
            listener.onMessage(push);
        }
    }

    public void addLifecycleListener(@NonNull LifecycleListener listener) {
        this.lifecycleListeners.add(listener);
    }

    public void addErrorListener(@NonNull ErrorListener listener) {
        this.errorListeners.add(listener);
    }

    public void addActionListener(@NonNull ActionListener listener) {
        this.actionListeners.add(listener);
    }

    public void addReceivedListener(@NonNull ReceivedListener listener) {
        this.receivedListeners.add(listener);
    }

    public void addMessageListener(@NonNull MessageListener listener) {
        this.messageListeners.add(listener);
    }

    public void addGenericListener(@NonNull GenericListener listener) {
        this.genericListeners.add(listener);
    }
}
