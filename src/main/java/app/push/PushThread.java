package app.push;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages received so far in one thread of a push group, shown as the lines of an inbox
 * style under the conversation title.
 */
public class PushThread {

    private final String threadKey;
    private final List<String> messages = new ArrayList<>();
    private String conversationTitle;

    public PushThread(String threadKey) {
        this.threadKey = threadKey;
    }

    public String getThreadKey() {
        return threadKey;
    }

    public void addMessage(String message) {
        if (message != null) {
            messages.add(message);
        }
    }

    public int getMessageCount() {
        return messages.size();
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public NotificationCompat.Style getStyle() {
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setBigContentTitle(conversationTitle);
        for (String message : messages) {
            style.addLine(message);
        }
        return style;
    }
}
