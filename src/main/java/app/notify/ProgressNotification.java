/*
 * Notification kind for type 7000; its ids are 7000 plus the slot.
 */
package app.notify;

public class ProgressNotification extends NotificationItem {
  @Override
  public int getBaseId() {
    return 7000;
  }
}
