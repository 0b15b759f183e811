/*
 * Runs each request on its own new thread. That thread opens a TLS protobuf connection to the
 * configured server on port 8088 with the given handler and blocks until the connection closes.
 * The handler drives the exchange; this class only builds the SSL context with MSTrustManager, the
 * pipeline and the connection. However the thread ends, a handler that is an OnCloudScanHandler is
 * told to stop.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import app.api.ApiConfig;

import android.text.TextUtils;

import app.log.TaggedLogger;

import com.welrozo.mobilesecurity.connect.OnCloudScanHandler;

import common.text.StringUtils;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

public class MSNettyRequest {

    public static TaggedLogger logger = new TaggedLogger("NETWORK", MSNettyRequest.class.getSimpleName());

    /**
     * Created on the first getInstance call. The constructor is public, so other instances can
     * also be made.
     */
    public static MSNettyRequest instance;


    public MSNettyRequest() {
        System.out.println("NettyRequestVer3(): Initializing Instance");
    }


    //Lazy Initialization (If required then only)
    public static MSNettyRequest getInstance() {
        if (instance == null) {
            synchronized (MSNettyRequest.class) {
                if (instance == null) {
                    System.out.println("getInstance(): First time getInstance was invoked!");
                    instance = new MSNettyRequest();
                }
            }
        }

        return instance;
    }

    /**
     * Returns at once. Each call gets its own thread and event loop group, so several requests can
     * be open at the same time.
     */
    public void request(ChannelDuplexHandler channelHandler) {
        logger.info(StringUtils.newBuilder("Channel Handler ").append(channelHandler.getClass().getSimpleName()).toString());
        new RequestThread(channelHandler).start();
    }

    private static class RequestThread extends Thread {
        public ChannelDuplexHandler channelHandler;

        public RequestThread(ChannelDuplexHandler channelHandler) {
            this.channelHandler = channelHandler;
        }

        @Override
        public void run() {
            try {

                // With no server address set, the thread ends here, and the finally block still
                // stops a cloud scan.
                if (TextUtils.isEmpty(ApiConfig.getServerAddress())) {
                    return;
                }
                logger.info("Channel Handler " + channelHandler.getClass().getSimpleName());
                // A new SslContext is built for every request. Server certificates are judged only
                // by MSTrustManager's checks.
                final SslContext sslCtx = SslContextBuilder.forClient().trustManager(MSTrustManager.INSTANCE)
                        .build();

                // The same address goes to the SSL handler here and to the socket connect below.
                final MSClientInitializer mClientInitializer = new MSClientInitializer(sslCtx, ApiConfig.getServerAddress(), 8088, channelHandler);

                // createConnection blocks until the channel closes, so the finally block runs only
                // after the whole exchange ends.
                new NettyConnection.Builder().setServerAddr(ApiConfig.getServerAddress()).setServerPort(8088)
                        .setChannelInitializer(mClientInitializer).build().createConnection();
            } catch (Exception cause) {
                cause.printStackTrace();
            } finally {
                // The connection is over or never opened: a cloud scan waiting on it ends too.
                if (channelHandler instanceof OnCloudScanHandler) {
                    ((OnCloudScanHandler) channelHandler).stopScan();
                }
            }
        }
    }


}
