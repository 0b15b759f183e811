/*
 * Collects connection settings in a Builder and opens one client connection on a background
 * thread. build checks the required fields and creates the NettyInitializerVer3 that builds the
 * pipeline. connect then bootstraps a NIO client with it, waits for the connection attempt and
 * then for the channel to close, and finally frees the channel factory and stops the initializer's
 * timer. However the thread ends, a handler that is an OnCloudScanHandler has its scan stopped.
 */
package com.welrozo.mobilesecurity.connect.nettyv3;


import android.text.TextUtils;

import app.log.TaggedLogger;

import com.welrozo.mobilesecurity.connect.OnCloudScanHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.ssl.SslContext;

public class NettyConnectionVer3 {
    public static TaggedLogger logger = new TaggedLogger("NETWORK", NettyConnectionVer3.class.getSimpleName());

    public Builder builder = null;

    public NettyConnectionVer3(Builder ncBuilder) {
        this.builder = ncBuilder;
    }


    public static class Builder {
        public String serverAddr;
        public int serverPort;
        public NettyInitializerVer3 initializer;
        public SimpleChannelHandler channelHandler;
        public SslContext sslContext;

        public NettyConnectionVer3 build() {
            // The address must be non-null and non-empty, the port non-zero and a handler set.
            // sslContext may stay null, and then the pipeline has no SSL stage.
            if (
                    TextUtils.isEmpty(serverAddr) ||
                            serverPort == 0 ||
                            channelHandler == null
                    ) {
                throw new IllegalArgumentException("One of required arguments is missed.");
            }
            // Each build creates a new initializer, so each connection owns its own timer, which
            // connect stops when the connection is done.
            initializer = new NettyInitializerVer3(sslContext, serverAddr, serverPort, channelHandler);
            return new NettyConnectionVer3(this);
        }

        public Builder setChannelHandler(SimpleChannelHandler channelHandler) {
            this.channelHandler = channelHandler;
            return this;
        }

        public Builder setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
            return this;
        }

        public Builder setServerPort(int serverPort) {
            this.serverPort = serverPort;
            return this;
        }

        public Builder setSslContext(SslContext sslContext) {
            this.sslContext = sslContext;
            return this;
        }
    }

    public void connect() {
        // connect returns at once; all the blocking below happens on this thread.
        new Thread() {
            @Override
            public void run() {

                ChannelFactory factory = null;
                try {
                    // Two cached pools, because Netty 3's NIO factory takes one pool for boss
                    // threads and one for worker threads.
                    factory = new NioClientSocketChannelFactory(
                            Executors.newCachedThreadPool(),
                            Executors.newCachedThreadPool()
                    );

                    // Configure the client.
                    ClientBootstrap bootstrap = new ClientBootstrap(factory);

                    // Set up the pipeline factory.
                    bootstrap.setPipelineFactory(builder.initializer);
                    bootstrap.setOption("tcpNoDelay", true);
                    bootstrap.setOption("keepAlive", true);
                    // Start the connection attempt.
                    // Wait until the connection attempt succeeds or fails.
                    ChannelFuture future = bootstrap.connect(new InetSocketAddress(builder.serverAddr, builder.serverPort));
                    logger.info("awaitUninterruptibly");
                    // The first wait covers the connection attempt. The second blocks until the
                    // channel closes, which the handlers do when their exchange ends or a read
                    // times out.
                    future.awaitUninterruptibly();
                    logger.info("ChannelFuture.awaitUninterruptibly");
                    future.getChannel().getCloseFuture().awaitUninterruptibly();
                    logger.info("ChannelFactory.releaseExternalResources");
                    factory.releaseExternalResources();
                } catch (Throwable e) {
                    // On failure the timer and factory are freed here before the exception is
                    // rethrown, so the lines after the try block never run.
                    builder.initializer.getHashedWheelTimer().stop();
                    if (factory != null) {
                        factory.releaseExternalResources();
                    }
                    logger.info("ChannelFactory.releaseExternalResources");
                    throw e;
                } finally {
                    // The connection is over or never opened: a cloud scan waiting on it ends too.
                    if (builder.channelHandler instanceof OnCloudScanHandler) {
                        ((OnCloudScanHandler) builder.channelHandler).stopScan();
                    }
                }
                builder.initializer.getHashedWheelTimer().stop();
                factory.releaseExternalResources();
                logger.info("ChannelFactory.releaseExternalResources");
            }
        }.start();
    }


}
