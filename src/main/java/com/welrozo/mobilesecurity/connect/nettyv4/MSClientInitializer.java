/*
 * Builds the pipeline for each new client socket. Inbound data passes through the read timeout,
 * optional TLS, varint32 framing and protobuf decoding into MSMessage.Message, then reaches the
 * caller's handler. Outbound messages written by that handler go back through the protobuf encoder
 * and the length prepender, then through TLS. The handler therefore always sees whole decoded
 * messages.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import com.mobilesecurity.message.MSMessage;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.timeout.ReadTimeoutHandler;

public class MSClientInitializer extends ChannelInitializer<SocketChannel> {
    public final SslContext sslCtx;
    public final String serverHost;
    public final int serverPort;
    /**
     * The caller's handler, added last to every channel this initializer sets up.
     */
    public ChannelDuplexHandler handler;

    public MSClientInitializer(SslContext sslCtxIn, final String serverHost,
                               final int serverPort, ChannelDuplexHandler handlerIn) {
        sslCtx = sslCtxIn;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        handler = handlerIn;
    }

    @Override
    public void initChannel(SocketChannel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        // The value is in seconds. After 30 seconds with no inbound data, ReadTimeoutException
        // reaches the handler's exceptionCaught.
        pipeline.addLast("ReadTimeOutHandler", new ReadTimeoutHandler(30));
        if (sslCtx != null) {
            // The host and port are passed to the SSL engine as the peer it connects to.
            pipeline.addLast("SSL", sslCtx.newHandler(ch.alloc(), serverHost, serverPort));
        }
        pipeline.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
        pipeline.addLast("protobufDecoder", new ProtobufDecoder(MSMessage.Message.getDefaultInstance()));
        pipeline.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
        pipeline.addLast("protobufEncoder", new ProtobufEncoder());
        // Being last means this handler sees fully decoded messages, and its writes pass through
        // both encoders.
        pipeline.addLast("ClientHandler", handler);
    }
}
