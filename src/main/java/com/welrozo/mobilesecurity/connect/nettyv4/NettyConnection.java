/*
 * Opens one client connection and blocks the calling thread until it closes. Builder collects the
 * address, port and channel initializer, and build rejects any that are missing. createConnection
 * gives the connection its own NIO event loop group, connects, waits for the close, and shuts the
 * group down however the attempt ends.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import android.text.TextUtils;

import app.log.TaggedLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public class NettyConnection {

    public TaggedLogger logger = new TaggedLogger("NETWORK", NettyConnection.class.getSimpleName());
    public Builder builder = null;

    public NettyConnection(Builder builder) {
        this.builder = builder;
    }

    public void createConnection() {
        // A fresh group per connection, so the shutdown in finally affects only this connection.
        NioEventLoopGroup workerGroup = new NioEventLoopGroup();
        try {
            Bootstrap mBootstrap = new Bootstrap();
            mBootstrap.group(workerGroup);
            mBootstrap.channel(NioSocketChannel.class);
            // Builder has no setter for isKeepAlive, so it stays false unless the field is
            // assigned directly.
            mBootstrap.option(ChannelOption.SO_KEEPALIVE, builder.isKeepAlive);
            mBootstrap.handler(builder.channelInitializer);
            //Make the connection attempt.
            logger.info("Start connect " + Thread.currentThread().getId());
            // The first sync waits for the connect and throws if it fails. The second waits until
            // the channel closes, whether through the handler, the read timeout or the server.
            mBootstrap.connect(builder.serverAddr, builder.serverPort).sync().channel().closeFuture().sync();
            logger.info("Closed connection " + Thread.currentThread().getId());
        } catch (Exception exception) {
            // Connect failures and interrupts are logged, not rethrown, so the caller's code after
            // this call still runs.
            exception.printStackTrace();
            logger.logException(exception);
        } finally {
            // Releases the group's threads; this call does not wait for them to finish.
            workerGroup.shutdownGracefully();
        }
    }

    public static class Builder {

        public String serverAddr = null;
        public int serverPort = 0;
        public boolean isKeepAlive = false;
        public ChannelInitializer channelInitializer = null;

        public Builder setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
            return this;
        }

        public Builder setServerPort(int serverPort) {
            this.serverPort = serverPort;
            return this;
        }

        public Builder setChannelInitializer(ChannelInitializer channelInitializer) {
            this.channelInitializer = channelInitializer;
            return this;
        }

        public NettyConnection build() {
            // A port of 0 counts as missing. Example: a builder with an address and initializer
            // but no setServerPort call throws here.
            if (TextUtils.isEmpty(serverAddr) || serverPort == 0 || channelInitializer == null) {
                throw new IllegalArgumentException("One of required arguments is missed.");
            }
            return new NettyConnection(this);
        }
    }
}
