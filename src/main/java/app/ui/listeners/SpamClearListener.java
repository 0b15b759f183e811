/*
 * Confirm callback that deletes every row of the Spam table. Only if at least one row was removed
 * does it empty the fragment's message list and notify the parent listener, when one is set. The
 * empty state is updated in every case.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.data.scan.SpamDb;
import app.ui.dialog.ViscDialogBuilder;

public class SpamClearListener implements ViscDialogBuilder.ViscDialogCallback {

  public final AntiSpamCollectionFragment fragment;

  public SpamClearListener(AntiSpamCollectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    boolean dbDelete = false;
    SpamDb contactsDb = SpamDb.getInstance();
    SQLiteDatabase db = contactsDb.openDatabase();
    // If the database could not be opened, nothing is deleted and dbDelete stays false, so the
    // list is left as it is.
    if (db != null && db.isOpen()) {
      // Clear Database first
      ContentValues cv = new ContentValues();
      cv.put("reported", 1);
      // A where clause of 1 matches every row and makes delete return the real count, and that
      // count decides dbDelete.
      int count = db.delete("Spam", "1", null);
      dbDelete = count > 0;
      contactsDb.close();
    }
    if (dbDelete) {
      fragment.messages.clear();

      if (AntiSpamCollectionFragment.getParentListener(fragment) != null) {
        AntiSpamCollectionFragment.getParentListener(fragment)
            .onMessagesCleared();
      }
    }

    // Runs even when nothing was deleted, so the empty view always matches the list as it stands.
    AntiSpamCollectionFragment.setEmptyState(fragment, fragment.messages.isEmpty());
  }
}
