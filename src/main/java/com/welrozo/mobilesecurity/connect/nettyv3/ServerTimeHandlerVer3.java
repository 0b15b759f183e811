/*
 * Probes the server for protocol version 3. If no version is known yet, the first reply of any
 * kind marks version 3 as available, and the channel is then closed. The base class stores the
 * time from that reply before processMsg runs.
 */
package com.welrozo.mobilesecurity.connect.nettyv3;

import android.util.Log;

import app.util2.PrefsStore;

import com.mobilesecurity.message.MSMessage.Message;
import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.connect.NettyManager;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.handler.timeout.ReadTimeoutException;

public class ServerTimeHandlerVer3 extends BaseChannelHandlerVer3 {

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        ctx.sendUpstream(e);
    }

    @Override
    public void processMsg(ChannelHandlerContext ctx, Message msg) {
        // A reply from this server means protocol version 3 is available.
        if (NettyManager.VERSION == -1) {
            // Only a version of -1 is replaced, and the new value is also persisted under key qtw;
            // a version that is already set is left as it is.
            NettyManager.VERSION = 3;
            PrefsStore.storeValueWithContext("qtw", 3, MSApplication.instance);
        }
        Log.i("netty", "version " + NettyManager.VERSION);
        closeChannel(ctx);
    }

    @Override
    public void sendMsg(ChannelHandlerContext ctx, Message msg) {
        Channel ch = ctx.getChannel();
        ch.write(msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        super.exceptionCaught(ctx, e);
        Log.e("dev-netty3", e.toString());
        if (e.getCause() instanceof ReadTimeoutException) {
            closeChannel(ctx);
        }
    }
}
