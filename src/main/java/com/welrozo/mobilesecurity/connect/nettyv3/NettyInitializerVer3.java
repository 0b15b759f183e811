/*
 * Builds the pipeline for each client channel: the read timeout first, then optional SSL, then
 * length-prefixed protobuf decoding and encoding, then the caller's handler. Inbound bytes pass
 * through the stages from top to bottom and become Message objects. Messages that the handler
 * writes go back through the encoders and SSL.
 */
package com.welrozo.mobilesecurity.connect.nettyv3;

import com.mobilesecurity.message.MSMessage;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.DefaultChannelPipeline;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.handler.codec.protobuf.ProtobufDecoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufEncoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import org.jboss.netty.handler.ssl.SslContext;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.util.HashedWheelTimer;

public class NettyInitializerVer3 implements ChannelPipelineFactory {

    /**
     * Seconds without inbound data before ReadTimeoutHandler raises a ReadTimeoutException.
     */
    public int TIMEOUT = 10;
    public final SslContext sslCtx;
    public final String serverHost;

    public final int serverPort;
    public HashedWheelTimer hashedWheelTimer;
    public SimpleChannelHandler handler;

    public NettyInitializerVer3(SslContext sslCtx, String serverHost, int serverPort, SimpleChannelHandler handler) {
        this.sslCtx = sslCtx;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.handler = handler;
        // The timer drives the read timeout and runs its own thread; NettyConnectionVer3 stops it
        // when the connection ends.
        hashedWheelTimer = new HashedWheelTimer();
    }

    public HashedWheelTimer getHashedWheelTimer() {
        return hashedWheelTimer;
    }

    @Override
    public ChannelPipeline getPipeline() {
        ChannelPipeline pl = new DefaultChannelPipeline();

        // Placed first so that any inbound data, handshake bytes included, resets the timeout.
        pl.addLast("ReadTimeOutHandler", new ReadTimeoutHandler(hashedWheelTimer, TIMEOUT));
        if (sslCtx != null) {
            pl.addLast("SSL", sslCtx.newHandler(serverHost, serverPort));
        }
        pl.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
        pl.addLast("protobufDecoder", new ProtobufDecoder(MSMessage.Message.getDefaultInstance()));
        // Each outbound Message is encoded and then prefixed with its varint32 length, which
        // matches the frame decoder on the inbound side.
        pl.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
        pl.addLast("protobufEncoder", new ProtobufEncoder());
        pl.addLast("ClientHandler", handler);
        return pl;
    }
}
