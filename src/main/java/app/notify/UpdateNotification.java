/*
 * Notification kind for type 6000; its ids are 6000 plus the slot.
 */
package app.notify;

public class UpdateNotification extends NotificationItem {
  @Override
  public int getBaseId() {
    return 6000;
  }
}
