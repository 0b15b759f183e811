/*
 * Notification kind for type 5010; its ids are 5010 plus the slot.
 */
package app.notify;

public class ReminderNotification extends NotificationItem {
  @Override
  public int getBaseId() {
    return 5010;
  }
}
