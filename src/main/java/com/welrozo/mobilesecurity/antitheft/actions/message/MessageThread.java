package com.welrozo.mobilesecurity.antitheft.actions.message;

import android.content.Context;

import app.notify.NotificationBuilder;
import app.notify.NotificationHelper;

/** A message the server pushed, shown as a notification. */
public class MessageThread {
    public static void showNotification(Context context, String message, String topic) {
        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setTitle(topic);
        builder.builder.setContentText(message);
        builder.setOngoingExclusive(false);
        builder.postSilently(NotificationHelper.addNotification(1000));
    }
}
