/*
 * Handles a single-reply exchange. Any decoded reply sets NettyManager.VERSION and the qtw
 * preference to 4, then closes the channel. The base class has already stored the server time from
 * that reply.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import android.util.Log;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.connect.NettyManager;

import io.netty.channel.ChannelHandlerContext;

public class MSServerTimeHandler extends BaseChannelHandler {
    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        ctx.fireChannelActive();
        Log.e("lienlq-netty4","channelActive");
    }

    @Override
    public void handleResponseData(ChannelHandlerContext ctx, Object data) {
        NettyManager.VERSION = 4;
        PrefsStore.storeValueWithContext("qtw", 4, MSApplication.instance);
        Log.i("netty", "version " + NettyManager.VERSION);
        // Closing releases the wait in NettyConnection.createConnection, which ends the request
        // thread.
        ctx.close();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        super.exceptionCaught(ctx, cause);
        Log.e("lienlq-netty4", cause.toString());
    }
}
