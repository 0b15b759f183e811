/*
 * Notification kind for type 4000; its ids are 4000 plus the slot.
 */
package app.notify;

public class AlertNotification extends NotificationItem {
  @Override
  public int getBaseId() {
    return 4000;
  }
}
