/*
 * Notification kind for type 3000; its ids are 3000 plus the slot.
 */
package app.notify;

public class WarningNotification extends NotificationItem {
  @Override
  public int getBaseId() {
    return 3000;
  }
}
