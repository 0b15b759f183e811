/*
 * Base class for the notification kinds: each subclass supplies a base id, and the slot set by
 * NotificationHelper is added to it.
 */
package app.notify;

public abstract class NotificationItem {
  public int slot = 0;

  /**
   * Each type value equals the base id of its subclass; any other value returns null.
   */
  public static NotificationItem createForType(int type) {
    switch (type) {
      case 1000:
        return new BaseNotification();
      case 2000:
        return new DelayedNotification();
      case 3000:
        return new WarningNotification();
      case 4000:
        return new AlertNotification();
      case 5010:
        return new ReminderNotification();
      case 6000:
        return new UpdateNotification();
      case 7000:
        return new ProgressNotification();
    }
    return null;
  }

  public abstract int getBaseId();

  public int getId() {
    return getBaseId() + slot;
  }

  public void setSlot(int slot) {
    // Keeps the slot between 0 and 998 for non-negative input (for example, 1000 becomes 1), so
    // ids stay below base + 999.
    this.slot = slot % 999;
  }
}
