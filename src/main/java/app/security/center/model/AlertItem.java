/*
 * Holds one alert from the security feed and maps it to and from a database row, adding alert
 * columns to those FeedItem already handles. loadFromCursor and toContentValues each call the
 * FeedItem version first and then read or add the alert fields, so a row written by
 * toContentValues can be read back by loadFromCursor. The constructor fixes the type at 20, which
 * getType returns and FeedItem writes to the type column.
 */
package app.security.center.model;

import android.content.ContentValues;
import android.database.Cursor;

public class AlertItem extends FeedItem {

    public static final String[] alertTypeNames = {"FAKENUMBER_CALL", "SMS_INTERCEPTING", "TRACK_LOCATION",  "OTHER", "WANGIRI", "TYPE_VULNERABILITY"};
    public static final String[] alertIconFiles = {"ic_call_fake.png", "ic_eavesdrop.png", "ic_location_tracking.png", "ic_other.png", "ic_shots_cam.png", "ic_vulnerability.png"};

    public long alertTime;
    public String alertType;
    public String serverAlertId;

    public int priority;

    public long expireTime;
    public int vulnerabilityType = 0;

    @Override
    public void loadFromCursor(Cursor cursor) {
        // Base columns are read first. getColumnIndex returns -1 for a column that is not in the
        // cursor, so the query that feeds this must select every column named here as well as the
        // base columns.
        super.loadFromCursor(cursor);
        serverAlertId = cursor.getString(
                cursor.getColumnIndex("server_alert_id"));

        alertTime = cursor.getLong(
                cursor.getColumnIndex("alert_time"));

        alertType = cursor.getString(
                cursor.getColumnIndex("alert_type"));
        priority = cursor.getInt(
                cursor.getColumnIndex("alert_piority"));
        expireTime = cursor.getLong(cursor.getColumnIndex("alert_expire_time"));
        vulnerabilityType = cursor.getInt(cursor.getColumnIndex("vulnerability_type"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("server_alert_id", serverAlertId);
        // The alert type and vulnerability type are written through their getters, so an override
        // of either getter changes what is stored.
        contentValues.put("alert_type", getAlertType());
        contentValues.put("alert_piority", priority);
        contentValues.put("alert_time", alertTime);
        contentValues.put("alert_expire_time", this.expireTime);
        contentValues.put("vulnerability_type", getvulnerabilityType());
        return contentValues;
    }

    public AlertItem() {
        this.type = 20;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getAlertType() {
        return alertType;
    }

    public int getvulnerabilityType() {
        return vulnerabilityType;
    }

}
