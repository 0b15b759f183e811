/*
 * Worker-thread service that posts a silent notification prompting the user to standardise
 * backed-up contacts; tapping it opens the main activity on the contacts screen.
 */
package com.welrozo.mobilesecurity.common;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import app.files.BackupMode;
import app.config.ConfigLoader;
import app.config.FunctionType;
import app.notify.NotificationBuilder;
import app.notify.NotificationHelper;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.MSActivity;

public class StandardizeNotifiticationService extends IntentService
{
  public StandardizeNotifiticationService()
  {
    super("StandardizeNotifiticationService");
  }

  @Override
  public void onHandleIntent(Intent paramIntent)
  {
    // Posts nothing when the standardizing function is absent from the loaded config, or when no
    // backup mode can be created.
    if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_BACKUP_CONTACT_STANDARDIZING)) {
      return;
    }
    BackupMode localBackupMode = BackupMode.create();
    if (localBackupMode == null) {
      return;
    }
    // The same formatted string is used for the title, text and ticker. The notification id comes
    // from NotificationHelper and is passed to postSilently.
    String str = getString(R.string.backup_contact_notification_stand_time_to_stand_, localBackupMode.label, Integer.valueOf(localBackupMode.iconRes));
    int i = NotificationHelper.addNotification(4000);
    NotificationBuilder localNotificationBuilder = new NotificationBuilder(this);
    PendingIntent localPendingIntent = createContactPendingIntent();
    localNotificationBuilder.builder.setContentIntent(localPendingIntent);
    localNotificationBuilder.builder.setContentText(str);
    localNotificationBuilder.builder.setTicker(str);
    localNotificationBuilder.wakeTimeout = 300;
    localNotificationBuilder.setOngoingExclusive(false);
    localNotificationBuilder.setTitle(str);
    localNotificationBuilder.postSilently(i);
  }

  /**
   * The custom action string is how MSActivity knows to open the contact-standardizing view rather
   * than its default screen.
   */
  public PendingIntent createContactPendingIntent()
  {
    Intent localIntent = new Intent(this, MSActivity.class);
    localIntent.setAction("com.welrozo.mobilesecurity.ACTION_OPEN_STAND_CONTACT");
    PendingIntent localPendingIntent = PendingIntent.getActivity(this, 0, localIntent, 1073741824);
    return localPendingIntent;
  }
}
