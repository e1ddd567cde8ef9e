/*
 * No Minecraft packets or handshake are exchanged; the only traffic is a fixed ASCII line, and
 * connecting blocks the caller until the socket is open or fails.
 */
package net.minecraft.network;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft's server connection under its MCP name: connects with Netty as the game
 * does, sends a greeting, and tells the game Connected once the greeting has gone out, the error,
 * or that the connection closed.
 */
public class NetworkManager extends ChannelInboundHandlerAdapter {
    /**
     * Bootstrap.handler's descriptor, the target that Main.redirect is asked about.
     */
    static final String HANDLER = "Lio/netty/bootstrap/Bootstrap;handler(Lio/netty/channel/ChannelHandler;)Lio/netty/bootstrap/AbstractBootstrap;";
    private static final EventLoopGroup GROUP = new NioEventLoopGroup(1, new DefaultThreadFactory("Netty Client IO", true));

    private volatile String status = "Connecting";

    public String status() {
        return this.status;
    }

    public static NetworkManager func_181124_a(InetAddress address, int port, boolean useNativeTransport) {
        NetworkManager manager = new NetworkManager();
        ChannelInitializer<Channel> initializer = new ChannelInitializer<>() {
            @Override
            protected void initChannel(Channel channel) {
                channel.pipeline().addLast("packet_handler", manager);
            }
        };
        Bootstrap bootstrap = new Bootstrap().group(GROUP).channel(NioSocketChannel.class);
        // The mods' @Redirect of this call, where one is applied, takes its place.
        if (!Main.redirect("func_181124_a", HANDLER, bootstrap, initializer)) {
            bootstrap.handler(initializer);
        }
        bootstrap.connect(address, port).syncUninterruptibly();
        return manager;
    }

    @Override
    public void channelActive(ChannelHandlerContext context) {
        context.writeAndFlush(Unpooled.copiedBuffer("hello\n", StandardCharsets.US_ASCII)).addListener(future -> {
            this.status = future.isSuccess() ? "Connected" : String.valueOf(future.cause().getMessage());
        });
    }

    @Override
    public void channelInactive(ChannelHandlerContext context) {
        if ("Connected".equals(this.status)) {
            this.status = "Connection closed";
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
        this.status = String.valueOf(cause.getMessage());
        context.close();
    }
}
