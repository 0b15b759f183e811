/*
 * Restore record model: a time in epoch milliseconds and an integer type, which toContentValues
 * writes to the columns time and type.
 */
package sync.restore.view;

import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Record model
 */
public class RestoreRecord {
    public String formattedTime = null;
    public long timeMillis;
    public int type;

    public RestoreRecord(long timeMs, int pType) {
        this.timeMillis = timeMs;
        this.type = pType;
    }

    /** Get formatted time for UI */
    public String getFormattedTime() {
        // Formatted once and cached, so later changes to timeMillis do not show. Uses HH:mm
        // dd/MM/yyyy in the default locale and time zone.
        if (this.formattedTime == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault());
            this.formattedTime = dateFormat.format(new Date(this.timeMillis));
        }
        return this.formattedTime;
    }

    /**
     * @return TRUE if the record type is 1 or 3, otherwise FALSE
     */
    public boolean isRecovered() {
        return this.type == 1 || this.type == 3;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("time", timeMillis);
        values.put("type", type);
        return values;
    }
}
