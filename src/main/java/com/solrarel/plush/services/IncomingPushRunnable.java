/*
 * Turns one push payload into a posted system notification. run skips silent pushes and takes the
 * NotificationBuilder from the Plush config. It builds a grouped or plain notification with a
 * badge count and attaches content and delete intents from NotificationIntentFactory. It then
 * posts through NotificationManager and records grouped pushes in GroupedNotificationsManager.
 * Failures are reported to EventDispatcher instead of being thrown, and the protected getters let
 * subclasses replace each collaborator.
 */
package com.solrarel.plush.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import app.plush.Plush;
import app.plush.PlushConfig;
import app.plush.event.EventDispatcher;
import app.log2.PlushLog;
import app.push.NotificationBuilder;

import com.solrarel.plush.model.PushExtras;
import com.solrarel.plush.push.GroupedNotificationsManager;
import com.solrarel.plush.push.NotificationIntentFactory;

public class IncomingPushRunnable implements Runnable {

  protected Context context;
  protected PushExtras extras;

  public IncomingPushRunnable(Context context, PushExtras extras) {
    this.context = context;
    this.extras = extras;
  }

  protected PendingIntent buildContentIntent(int notificationID, String groupId, String threadId, PushExtras pushExtras,
                                             PendingIntent contentIntent, String deeplink, boolean isDigest) {
    return NotificationIntentFactory.getDefaultInstance().createContentIntent(context, notificationID, groupId, threadId, pushExtras, contentIntent,
                                                                              deeplink, isDigest);
  }

  protected PendingIntent buildDeleteIntent(int notificationID, String groupId, String threadId, PushExtras pushExtras,
                                            PendingIntent deleteIntent, boolean isDigest) {
    return NotificationIntentFactory.getDefaultInstance().createDismissIntent(context, notificationID, groupId, threadId, pushExtras, deleteIntent,
                                                                              isDigest);
  }

  protected GroupedNotificationsManager getPushStore() {
    return GroupedNotificationsManager.obtain(context);
  }

  protected NotificationManager getNotificationManager() {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * Returns null when Plush has no config, and run treats that as unable to display.
   */
  protected NotificationBuilder getPlushFactory() {
    PlushConfig config = Plush.getInstance().getConfig();
    if (config != null) {
      return config.getRenderer();
    }
    return null;
  }

  protected EventDispatcher getErrorTracker() {
    return EventDispatcher.getInstance();
  }

  @Override
  public void run() {
    // Null or silent extras end the run with no notification and no error report.
    if (extras == null || extras.isSilent()) return;

    NotificationBuilder pushFactory = getPlushFactory();

    // Without a builder nothing can be rendered, so the alert text is reported under
    // PLUSH_FACTORY_NULL.
    if (pushFactory == null) {
      getErrorTracker().notifyError("PlushFactory is null. Unable to display notification: " + extras.getAlert(), "IncomingPushRunnable::run",
                                  "PLUSH_FACTORY_NULL");

      return;
    }

    try {

      Notification notification = null;
      int badgeCount = 0;

      // Build errors are caught separately, leaving notification null so nothing is posted; they
      // are reported as CREATE_NOTIFICATION_ERROR.
      try {
        String threadKey = extras.getThreadKey();
        // A push with a thread key updates that thread's stored alert and fixes the badge count at
        // 1, which skips the builder's count lookups below.
        if (!TextUtils.isEmpty(threadKey)) {
          getPushStore().updateThreadAlert(extras);
          badgeCount = 1;
        }

        // Grouping takes precedence over plain text; a push that neither groups nor has text
        // leaves notification null and is dropped.
        if (pushFactory.canGroup(extras)) {
          // if notification has threadId then use 1 as badge count
          if (TextUtils.isEmpty(threadKey)) {
            badgeCount = pushFactory.getGroupBadgeCount(extras);
          }
          notification = pushFactory.buildCustomNotification(extras, badgeCount);
        } else if (pushFactory.hasText(extras)) {
          // if notification has threadId then use 1 as badge count
          if (TextUtils.isEmpty(threadKey)) {
            badgeCount = pushFactory.getBadgeCount(extras);
          }
          notification = pushFactory.buildNotification(extras, badgeCount);
        }
      } catch (Exception e) {
        getErrorTracker().notifyError(PlushLog.stackTraceToString(e), "IncomingPushRunnable::run", "CREATE_NOTIFICATION_ERROR");
      }


      if (notification != null) {
        String groupKey = extras.getGroupKey();
        String threadId = extras.getThreadKey();

        // badgeCount also serves as the notification id in both intents and in notify. For
        // example, a threaded push always uses id 1 with tag groupKey + threadId, so it replaces
        // the earlier one; concatenation turns a null key into "null".
        notification.contentIntent =
            buildContentIntent(badgeCount, groupKey, threadId, extras, notification.contentIntent, extras.getMainDeeplink(), false);

        notification.deleteIntent = buildDeleteIntent(badgeCount, groupKey, threadId, extras, notification.deleteIntent, false);

        getNotificationManager().notify(groupKey + threadId, badgeCount, notification);

        // Only pushes with a group key enter the grouped store, under the same id used to post
        // them.
        if (!TextUtils.isEmpty(groupKey)) {
          getPushStore().addNotification(badgeCount, extras);
        }
      }

    } catch (Exception e) {
      // A failure while attaching intents, posting or storing is reported as
      // CANNOT_DISPLAY_NOTIFICATION.
      getErrorTracker().notifyError("Cannot display notification. Error: " + PlushLog.stackTraceToString(e), "IncomingPushRunnable::run",
                                  "CANNOT_DISPLAY_NOTIFICATION");
    }
  }
}
