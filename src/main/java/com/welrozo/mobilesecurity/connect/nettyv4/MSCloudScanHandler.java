/*
 * Sends every HASH_VIRUS row not yet cloud-scanned to the server and stores the verdicts that come
 * back. On connect, each pending row's hash, finger and pid go out as a CLOUD_SCAN message, and
 * the last hash sent is remembered. If nothing was pending or the scan was stopped, the channel
 * closes at once. Each reply marks its row with the returned virus name; a VIRUS reply also
 * records an app or file issue under gid. The reply for the last hash closes the connection.
 * isRunning is shared with stopScan, channelInactive and the request thread.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.data.scan.MalwareDatabase;
import app.log.VmsLog;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.FileIssue;
import app.util2.PrefsStore;

import com.mobilesecurity.message.MSMessage;
import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.connect.OnCloudScanHandler;

import io.netty.channel.ChannelHandlerContext;

import java.util.Calendar;

public class MSCloudScanHandler extends BaseChannelHandler implements OnCloudScanHandler {
    /**
     * Volatile because stopScan and the request thread's finally block can clear it from other
     * threads while the send loop reads it on the event loop.
     */
    public volatile boolean isRunning = true;
    /**
     * Creation time in milliseconds, as a string, passed with every issue this handler inserts.
     */
    public String gid = String.valueOf(Calendar.getInstance().getTimeInMillis());
    /**
     * Hash of the final row sent; the reply carrying it closes the channel.
     */
    public String lastHash;

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Reset because stopScan or an earlier channelInactive may have left it false.
        isRunning = true;
        ctx.fireChannelActive();
        MalwareDatabase database = MalwareDatabase.getInstance();
        SQLiteDatabase openDatabase = database.openDatabase();
        Cursor cursor = null;
        try {
            cursor = openDatabase.query("HASH_VIRUS", null, "cloud_scanned=0", null, null, null, null);
            if (cursor.getCount() > 0 ) {
                String hash = "";
                // Every unscanned row is written and flushed in one pass before any reply is handled.
                while (cursor.moveToNext()) {
                    hash = cursor.getString(cursor.getColumnIndex("hash"));
                    String finger = cursor.getString(cursor.getColumnIndex("finger"));
                    String pid = cursor.getString(cursor.getColumnIndex("pid"));
                    MSMessage.Message.CloudScanMessage cloud = MSMessage.Message.CloudScanMessage.newBuilder()
                            .setHash(hash)
                            .setFinger(finger)
                            .setPid(pid)
                            .build();

                    MSMessage.Message.Builder msg = MSMessage.Message.newBuilder()
                            .setCloudMsg(cloud)
                            .setType(MSMessage.Message.MessageType.CLOUD_SCAN);
                    ctx.writeAndFlush(msg.build());
                    // A stop ends the loop after the current row, so lastHash names the last row
                    // actually sent. Example: rows A, B and C with a stop during B give lastHash
                    // B.
                    if (!isRunning) {
                        break;
                    }
                }
                // Example: rows A, B and C all sent give lastHash C, and only C's reply closes the
                // channel.
                lastHash = hash;
            } else {
                // Nothing is pending, so clearing the flag makes the close at the end of this
                // method run.
                isRunning = false;
            }
            if (isRunning) {
                // Written only when at least one row was sent and no stop cut the loop short; the
                // value is the current time in milliseconds.
                PrefsStore.storeValue("ao", Calendar.getInstance().getTimeInMillis());
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs even after an exception, with the cursor closed first.
            database.closeDatabase();
        }
        // An exception in the query leaves isRunning true, so the channel then stays open until
        // the read timeout or a server close.
        if (!isRunning) {
            ctx.close();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        ctx.fireChannelInactive();
        // Lets isScanning report false once the connection is gone.
        isRunning = false;
    }

    @Override
    public void handleResponseData(ChannelHandlerContext ctx, Object data) {
        MSMessage.Message response = (MSMessage.Message) data;

        if (response.hasCloudMsg()) {
            MSMessage.Message.CloudScanMessage cloud = response.getCloudMsg();
            // A NONE reply leaves cloud_scanned at 0, so that row is sent again on the next
            // connection.
            if (cloud.getType() != MSMessage.Message.CloudScanMessage.Type.NONE) {
                updateScanResult(cloud);
            }

            // updateScanResult has just written the server's virus name into the row. An empty
            // name from the server therefore skips issue creation, even for a VIRUS verdict.
            if (cloud.getType() == MSMessage.Message.CloudScanMessage.Type.VIRUS) {
                MalwareDatabase database = null;
                SQLiteDatabase openDatabase = null;
                Cursor c = null;
                try {
                    database = MalwareDatabase.getInstance();
                    openDatabase = database.openDatabase();
                    c = openDatabase.query("HASH_VIRUS", new String[]{"source", "type",
                            "virus_name"}, "hash=?", new String[]{cloud.getHash()}, null, null, null);
                    if(c != null && c.moveToFirst()){
                        String source = c.getString(c.getColumnIndex("source"));
                        String vname = c.getString(c.getColumnIndex("virus_name"));
                        if(vname != null && vname.length() > 0) {
                            int type = c.getInt(c.getColumnIndex("type"));

                            // A type of 1 records an app issue and 2 records a file issue; any
                            // other value records nothing.
                            switch (type) {
                                case 1:
                                    insertAppIssue(cloud, source);
                                    break;
                                case 2:
                                    insertFileIssue(cloud, source);
                                    break;
                            }
                        }
                    }

                } catch (Exception e) {
                    VmsLog.logException(e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    // Checked because getInstance or openDatabase may have thrown, leaving
                    // database null.
                    if (openDatabase != null) {
                        database.closeDatabase();
                    }
                }
            }

            // Replies for earlier hashes keep the channel open. If the reply for lastHash never
            // comes, the read timeout ends the session.
            if (cloud.getHash().equals(lastHash)) {
                ctx.close();
            }
        }
    }

    /**
     * Stores the returned virus name, possibly empty, and sets cloud_scanned to 1 on every row
     * with this hash. It has no try block: an exception here reaches channelRead's catch and skips
     * the rest of that reply's handling, including the close check.
     */
    private void updateScanResult(MSMessage.Message.CloudScanMessage cloud) {
        MalwareDatabase database = MalwareDatabase.getInstance();
        SQLiteDatabase openDatabase = database.openDatabase();
        ContentValues vl = new ContentValues();
        vl.put("virus_name", cloud.getVirusname());
        vl.put("cloud_scanned", 1);
        openDatabase.update("HASH_VIRUS", vl, "hash" + "=?", new String[]{cloud.getHash()});
        database.closeDatabase();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // The base class closes on a read timeout and passes the exception on.
        super.exceptionCaught(ctx, cause);
        Log.e("lienlq-netty4", cause.toString());
    }

    @Override
    public void stopScan() {
        // Only clears the flag and does not close the channel; the send loop checks it after each
        // write.
        isRunning = false;
    }

    @Override
    public boolean isScanning() {
        return isRunning;
    }


    /**
     * Builds an AppIssue from the row's source, with the hash as key and the virus name as
     * summary. It is inserted with gid and 2, and the insert result is recorded in insertFailed.
     */
    private void insertAppIssue(MSMessage.Message.CloudScanMessage cloud, String source) {
        try {
            logger.info("source %s", source);
            AppIssue appIssue = new AppIssue(MSApplication.instance, source);
            appIssue.setKey(cloud.getHash());
            appIssue.setSummary(cloud.getVirusname());
            if (MalwareDatabase.getInstance().insertIssue(appIssue, cloud.getHash(), gid, 2)) {
                appIssue.insertFailed = false;
            } else {
                appIssue.insertFailed = true;
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }

    private void insertFileIssue(MSMessage.Message.CloudScanMessage cloud, String source) {
        try {
            logger.info("source %s", source);
            FileIssue fileIssue = new FileIssue(MSApplication.instance, source);
            fileIssue.setDescription(cloud.getVirusname());
            fileIssue.setChecksum(cloud.getHash());
            // Unlike insertAppIssue, the second argument here is the virus name, not the hash.
            if (MalwareDatabase.getInstance().insertIssue(fileIssue, cloud.getVirusname(), gid, 2)) {
                fileIssue.insertFailed = false;
            } else {
                fileIssue.insertFailed = true;
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }
}
