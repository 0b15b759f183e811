// Stand-in for net.gotev.uploadservice.UploadNotificationConfig (Android Upload Service 3.x, which
// no registry serves; obfuscated c.e.c.u): how an upload shows in the notification bar, a progress
// bar while it runs, then the completed or error message.
package net.gotev.uploadservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

public class UploadNotificationConfig {
    private static final String CHANNEL = "UploadService";

    private int icon = android.R.drawable.ic_menu_upload;
    private int largeIcon;
    private int iconColor;
    private String title = "File Upload";
    private String inProgress = "Uploading";
    private String completed = "Upload completed successfully";
    private String error = "Error during upload";
    private boolean autoClearOnSuccess;
    private boolean clearOnAction;
    private boolean ringToneEnabled = true;
    private Intent clickIntent;

    public UploadNotificationConfig setIcon(int iconResourceId) {
        icon = iconResourceId;
        return this;
    }

    public UploadNotificationConfig setLargeIcon(int drawableResourceId) {
        largeIcon = drawableResourceId;
        return this;
    }

    /** A colour resource id. */
    public UploadNotificationConfig setIconColor(int colorResourceId) {
        iconColor = colorResourceId;
        return this;
    }

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setInProgressMessage(String message) {
        inProgress = message;
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String message) {
        completed = message;
        return this;
    }

    public UploadNotificationConfig setErrorMessage(String message) {
        error = message;
        return this;
    }

    public UploadNotificationConfig setAutoClearOnSuccess(boolean clear) {
        autoClearOnSuccess = clear;
        return this;
    }

    public UploadNotificationConfig setClearOnAction(boolean clear) {
        clearOnAction = clear;
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(boolean enabled) {
        ringToneEnabled = enabled;
        return this;
    }

    public UploadNotificationConfig setClickIntent(Intent intent) {
        clickIntent = intent;
        return this;
    }

    /** percent < 0: finished, with success telling which message to show. */
    void show(Context context, int id, int percent, boolean success) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (percent < 0 && success && autoClearOnSuccess) {
            manager.cancel(id);
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Uploads", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(percent >= 0 ? inProgress : success ? completed : error)
                .setOngoing(percent >= 0)
                .setOnlyAlertOnce(percent >= 0);
        if (percent >= 0) {
            builder.setProgress(100, percent, false);
        } else {
            builder.setAutoCancel(clearOnAction);
            if (ringToneEnabled) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        if (iconColor != 0) {
            builder.setColor(ContextCompat.getColor(context, iconColor));
        }
        if (clickIntent != null) {
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(context, id, clickIntent, flags | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(id, builder.build());
    }
}
