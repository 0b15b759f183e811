/*
 * Base class for the client handlers at the end of the protobuf pipeline. Every inbound message is
 * logged and cast to MSMessage.Message. If it carries a server time, that time and the device
 * clock at receipt are stored under two preference keys. The message then goes to the subclass's
 * handleResponseData. Any exception along this path is logged and not passed on. Read timeouts
 * close the channel, and every exception continues down the pipeline.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import android.util.Log;

import app.log.TaggedLogger;
import app.util2.PrefsStore;

import com.mobilesecurity.message.MSMessage;
import com.welrozo.mobilesecurity.MSApplication;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;

import io.netty.handler.timeout.ReadTimeoutException;

public abstract class BaseChannelHandler extends ChannelDuplexHandler {

    public static TaggedLogger logger = new TaggedLogger("NETWORK", BaseChannelHandler.class.getSimpleName());

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        try {
            logger.info("Data : " + msg);
            // The cast relies on ProtobufDecoder running earlier in the pipeline. Any other object
            // throws ClassCastException, which the catch below logs, and handleResponseData is
            // then skipped.
            MSMessage.Message message = (MSMessage.Message) msg;
            if (message.hasTime()) {
                long serverTime = message.getTime();
                // The server time is stored next to the local time at which it arrived.
                PrefsStore.storeValueWithContext("dd", serverTime, MSApplication.instance);
                PrefsStore.storeValueWithContext("nh",System.currentTimeMillis(), MSApplication.instance);
            }
            handleResponseData(ctx, msg);

        } catch (Exception exception) {
            logger.logException(exception);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // ReadTimeoutHandler raises this after 30 seconds without a read. Closing the channel
        // releases the closeFuture wait in NettyConnection.createConnection.
        if (cause instanceof ReadTimeoutException) {
            ctx.close();
        }
        ctx.fireExceptionCaught(cause);
        Log.e("lienlq-netty", cause.toString());
    }

    public abstract void handleResponseData(ChannelHandlerContext ctx, Object data);
}
