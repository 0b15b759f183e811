/*
 * Runs one cloud scan over the connection. On connect it sends a CLOUD_SCAN message for every
 * HASH_VIRUS row whose cloud_scanned is 0 and records the last hash sent. Each reply writes its
 * virus name back and marks the row scanned. A VIRUS reply can also file an app issue or a file
 * issue, chosen by the row's stored type. The reply whose hash equals lastHash ends the scan and
 * closes the channel. The scanning flag is shared with stopScan, channelDisconnected and the
 * connection thread, and a false value stops the send loop early.
 */
package com.welrozo.mobilesecurity.connect.nettyv3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.data.scan.MalwareDatabase;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.FileIssue;
import app.util2.PrefsStore;

import com.mobilesecurity.message.MSMessage.Message;
import com.mobilesecurity.message.MSMessage.Message.CloudScanMessage;
import com.mobilesecurity.message.MSMessage.Message.CloudScanMessage.Type;
import com.mobilesecurity.message.MSMessage.Message.MessageType;
import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.connect.OnCloudScanHandler;

import java.util.Calendar;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;

public class CloudScanHandlerVer3 extends BaseChannelHandlerVer3 implements OnCloudScanHandler {
    /**
     * Starts true so the send loop runs. stopScan, a disconnect, exit or the final reply set it to
     * false.
     */
    public boolean scanning = true;
    /**
     * Construction time in milliseconds, passed with every issue this handler inserts, so all
     * issues from one scan share the same value.
     */
    public String gid = String.valueOf(Calendar.getInstance().getTimeInMillis());
    /**
     * Hash of the last request sent. It is null until channelConnected finishes sending, and the
     * reply carrying it marks the scan as done.
     */
    public String lastHash;
    public TaggedLogger logger = new TaggedLogger("", CloudScanHandlerVer3.class.getSimpleName());

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void stopScan() {
        this.scanning = false;
    }

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        ctx.sendUpstream(e);
        this.scanning = false;
    }

    @Override
    public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) {
        ctx.sendUpstream(e);
    }

    private void exit(ChannelHandlerContext ctx) {
        this.scanning = false;
        closeChannel(ctx);
    }

    @Override
    public void processMsg(ChannelHandlerContext ctx, Message msg) {
        if (msg.hasCloudMsg()) {
            CloudScanMessage m = msg.getCloudMsg();
            if (m.getType() != Type.NONE) {

                // Runs before the lookup below, so the virus_name read back there is the one this
                // reply just wrote; an empty name from the server therefore files no issue.
                updateScanResult(m);
                if (m.getType() == Type.VIRUS) {
                    MalwareDatabase database = MalwareDatabase.getInstance();
                    SQLiteDatabase db = database.openDatabase();
                    Cursor query = null;
                    try {
                        query = db.query("HASH_VIRUS", new String[]{"source", "type", "virus_name"}, "hash=?", new String[]{m.getHash()}, null, null, null);
                        if (query != null) {
                            if (query.moveToFirst()) {
                                String source = query.getString(query.getColumnIndex("source"));
                                String virus_name = query.getString(query.getColumnIndex("virus_name"));
                                if (!(virus_name == null || virus_name.length() <= 0)) {
                                    int type = query.getInt(query.getColumnIndex("type"));
                                    // Stored type 1 files an app issue and type 2 a file issue.
                                    // Any other value is only recorded by updateScanResult.
                                    switch (type) {
                                        case 1:
                                            insertAppIssue(m, source);
                                            break;
                                        case 2:
                                            insertFileIssue(m, source);
                                            break;
                                    }
                                }
                            }
                            query.close();
                        }
                    } catch (Exception e) {
                        VmsLog.logException(e);
                    } finally {
                        if (query != null) {
                            query.close();
                        }
                    }
                    database.closeDatabase();
                }
            }
            // The last hash sent has been answered, so the scan is over.
            if (m.getHash().equals(lastHash)) {
                VmsLog.logDebug(m.getHash());
                scanning = false;
                closeChannel(ctx);
            }
        }
    }

    @Override
    public void sendMsg(ChannelHandlerContext ctx, Message msg) {
        Channel ch = ctx.getChannel();
        ch.write(msg);
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        MalwareDatabase database = MalwareDatabase.getInstance();
        SQLiteDatabase db = database.openDatabase();
        Cursor query = null;
        try {
            // A null column list returns every column; hash, finger and pid are then read from
            // each row.
            query = db.query("HASH_VIRUS", null, "cloud_scanned=0", null, null, null, null);
            String hash = "";
            if (query.getCount() > 0) {
                while (query.moveToNext()) {
                    hash = query.getString(query.getColumnIndex("hash"));
                    String finger = query.getString(query.getColumnIndex("finger"));
                    String pid = query.getString(query.getColumnIndex("pid"));
                    CloudScanMessage message = CloudScanMessage.newBuilder().setHash(hash).setFinger(finger).setPid(pid).build();
                    sendMsg(ctx, Message.newBuilder().setCloudMsg(message).setType(MessageType.CLOUD_SCAN).build());

                    // Checked after each send, so a stopScan from another thread takes effect
                    // after the current message. lastHash then holds the hash just sent, and the
                    // scan ends when that reply arrives.
                    if (!scanning) {
                        break;
                    }
                }
                this.lastHash = hash;
            } else {
                // With no pending rows there is nothing to ask, so the channel is closed at once.
                exit(ctx);
            }

            if (scanning) {
                // The current time is stored under key ao only when at least one request went out
                // and nothing stopped the scan meanwhile.
                PrefsStore.storeValue("ao", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
            }
        } catch (Exception e2) {
            VmsLog.logException(e2);
        } finally {
            if (query != null) {
                query.close();
            }
            database.closeDatabase();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        super.exceptionCaught(ctx, e);
        Log.e("dev-netty3", e.toString());
    }

    /**
     * Sets virus_name from the reply and cloud_scanned to 1 for the row with this hash, so the row
     * is not sent again on the next connect.
     */
    private void updateScanResult(CloudScanMessage msg) {
        MalwareDatabase database = MalwareDatabase.getInstance();
        SQLiteDatabase db = database.openDatabase();
        ContentValues values = new ContentValues();
        values.put("virus_name", msg.getVirusname());
        values.put("cloud_scanned", 1);
        db.update("HASH_VIRUS", values, "hash=?", new String[]{msg.getHash()});
        database.closeDatabase();
    }

    private void insertAppIssue(CloudScanMessage m, String source) {
        try {
            this.logger.info("source %s", source);
            MalwareDatabase database = MalwareDatabase.getInstance();
            AppIssue issue = new AppIssue(MSApplication.instance, source);
            issue.key = m.getHash();
            issue.summary = m.getVirusname();
            // Keyed by the hash; insertFailed records whether the database accepted the issue.
            if (database.insertIssue(issue, m.getHash(), gid, 2)) {
                issue.insertFailed = false;
            } else {
                issue.insertFailed = true;
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }

    private void insertFileIssue(CloudScanMessage m, String source) {
        try {
            this.logger.info("source %s", source);
            MalwareDatabase database = MalwareDatabase.getInstance();
            FileIssue issue = new FileIssue(MSApplication.instance, source);
            issue.setDescription(m.getVirusname());
            issue.checksum = m.getHash();
            if (database.insertIssue(issue, m.getVirusname(), gid, 2)) {
                issue.insertFailed = false;
            } else {
                issue.insertFailed = true;
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }
}
