/*
 * Assigns notification ids per type and records them so cancelAll can remove them. The state is
 * static and shared by all callers; an instance is needed only to call cancelAll.
 */
package app.notify;

import android.app.NotificationManager;
import android.content.Context;

import app.log.TaggedLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationHelper {
  public static final String TAG = "e";
  public static TaggedLogger logger = new TaggedLogger("NOTIFICATION", TAG);

  /**
   * Fixed ids that are cancelled in addition to the recorded ones; 20160414 is the id used by
   * NotificationBuilder.show.
   */
  public static final int[] ids = new int[]{20160414, 1, 5000, 5001};
  public static HashMap<Integer, List<NotificationItem>> notifications = new HashMap<>();

  /**
   * type must be a value that createForType handles. The slot is the list's current size mod 999,
   * so the third type-3000 call gets slot 2 and id 3002. After 999 entries the ids start to
   * repeat, while the list keeps every item.
   */
  public static int addNotification(int type) {
    List<NotificationItem> items = notifications.get(type);

    if (items == null) {
      items = new ArrayList<>();
      notifications.put(type, items);
    }

    NotificationItem item = NotificationItem.createForType(type);
    item.setSlot(items.size());
    items.add(item);

    logger.info("type : %d, id : %d", type, item.getId());
    return item.getId();
  }

  /**
   * Cancels every id handed out so far, then the fixed ids; the map itself is not cleared.
   */
  public void cancelAll(Context context) {
    NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    for (Integer type : notifications.keySet()) {
      for (NotificationItem item : notifications.get(type)) {
        mgr.cancel(item.getId());
      }
    }

    for (int id : ids) {
      mgr.cancel(id);
    }
  }
}
