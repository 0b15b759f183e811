/*
 * Base for the version 3 protocol handlers. Each decoded Message arrives in messageReceived, which
 * records the server time and the local time when the message carries a time, then passes the
 * message to the subclass's processMsg. Exceptions thrown while handling a message are logged and
 * go no further up the pipeline. A read timeout closes the channel, and sendMsg writes a Message
 * back down through the encoders.
 */
package com.welrozo.mobilesecurity.connect.nettyv3;

import android.util.Log;

import app.log.TaggedLogger;
import app.util2.PrefsStore;

import com.mobilesecurity.message.MSMessage.Message;
import com.welrozo.mobilesecurity.MSApplication;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.handler.timeout.ReadTimeoutException;

public abstract class BaseChannelHandlerVer3 extends SimpleChannelHandler {
    public static TaggedLogger logger = new TaggedLogger("NETWORK", BaseChannelHandlerVer3.class.getSimpleName());

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        ctx.sendUpstream(e);
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        try {
            // The cast holds because the pipeline's ProtobufDecoder turns each frame into a
            // Message before it reaches this handler.
            Message msg = (Message) e.getMessage();
            logger.info("Message Received : " + msg.toString());
            if (msg.hasTime()) {
                // Remember the server time and the local time it was received at.
                PrefsStore.storeValueWithContext("dd", msg.getTime(), MSApplication.instance);
                PrefsStore.storeValueWithContext("nh", System.currentTimeMillis(), MSApplication.instance);
            }
            processMsg(ctx, (Message) e.getMessage());
        } catch (Exception ex) {
            logger.logException(ex);
        }
    }

    public void closeChannel(ChannelHandlerContext ctx) {
        try {
            Channel ch = ctx.getChannel();
            ch.close();
        } catch (Exception e) {
            logger.logException(e);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        try {
            super.exceptionCaught(ctx, e);
        } catch (Exception ex) {
            logger.logException(ex);
        }
        // ReadTimeoutHandler in NettyInitializerVer3 raises this after 10 seconds without data.
        // Closing the channel lets the connection thread, which waits on the close future, finish.
        if (e.getCause() instanceof ReadTimeoutException) {
            closeChannel(ctx);
        }
        Log.e("dev-netty3", e.toString());
    }

    public void sendMsg(ChannelHandlerContext ctx, Message msg) {
        Channel ch = ctx.getChannel();
        ch.write(msg);
    }

    public abstract void processMsg(ChannelHandlerContext ctx, Message msg);
}
