/*
 * Notification kind for type 2000; its ids are 2000 plus the slot.
 */
package app.notify;

public class DelayedNotification extends NotificationItem {
  @Override
  public int getBaseId() {
    return 2000;
  }
}
