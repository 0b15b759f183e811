/*
 * Notification kind for type 1000; its ids are 1000 plus the slot.
 */
package app.notify;

public class BaseNotification extends NotificationItem {
  @Override
  public int getBaseId() {
    return 1000;
  }
}
