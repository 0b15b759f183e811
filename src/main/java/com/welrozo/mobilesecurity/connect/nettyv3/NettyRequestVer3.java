/*
 * Starts a secured request to the configured server with the given handler. request hands the
 * handler to a short-lived thread that builds a client SSL context on NettyTrustManagerFactory,
 * configures a NettyConnectionVer3 for port 8088 and calls connect, which runs the connection on
 * yet another thread. Nothing is returned; the handler drives the exchange.
 */
package com.welrozo.mobilesecurity.connect.nettyv3;

import app.api.ApiConfig;

import android.text.TextUtils;

import app.log.TaggedLogger;

import com.welrozo.mobilesecurity.connect.NettyTrustManagerFactory;

import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.handler.ssl.SslContext;

public class NettyRequestVer3 {
    public static TaggedLogger logger = new TaggedLogger("NETWORK", NettyRequestVer3.class.getSimpleName());
    public static NettyRequestVer3 instance = null;

    public NettyRequestVer3() {
        System.out.println("NettyRequestVer3(): Initializing Instance");
    }

    /**
     * Lazily creates the shared instance, checking for null again inside the lock so that a thread
     * which waited there does not create a second one.
     */
    public static NettyRequestVer3 getInstance() {
        if (instance == null) {
            synchronized (NettyRequestVer3.class) {
                if (instance == null) {
                    System.out.println("getInstance(): First time getInstance was invoked!");
                    instance = new NettyRequestVer3();
                }
            }
        }

        return instance;
    }

    public void request(SimpleChannelHandler handler) {
        new RequestThread(handler).start();
    }

    private static class RequestThread extends Thread {
        public SimpleChannelHandler channelHandler;

        public RequestThread(SimpleChannelHandler channelHandler) {
            this.channelHandler = channelHandler;
        }

        @Override
        public void run() {
            try {
                // With no server address the request is dropped without connecting or notifying
                // the handler.
                if (TextUtils.isEmpty(ApiConfig.getServerAddress())) return;
                logger.info("Channel Handler " + this.channelHandler.getClass().getSimpleName());
                SslContext sslCtx = SslContext.newClientContext(NettyTrustManagerFactory.INSTANCE);
                NettyConnectionVer3 nc = new NettyConnectionVer3.Builder()
                        .setServerAddr(ApiConfig.getServerAddress())
                        .setServerPort(8088)
                        .setChannelHandler(channelHandler)
                        .setSslContext(sslCtx)
                        .build();
                nc.connect();

            } catch (Exception e) {
                // Build and SSL setup failures are only printed; the handler gets no callback.
                e.printStackTrace();
            }
        }
    }
}
