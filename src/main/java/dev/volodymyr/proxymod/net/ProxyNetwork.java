/*
 * Builds Netty proxy handlers from ProxySettings and runs a one-off connection test through the
 * configured proxy to a test host on TEST_PORT. test creates its own single-thread event loop
 * group. It installs the proxy handler, then a handler that waits for the handshake result. Every
 * outcome (handshake event, caught exception, failed connect future or timer) completes one
 * CompletableFuture with a display string, the first to complete it wins, and completion shuts the
 * group down.
 */
package dev.volodymyr.proxymod.net;

import dev.volodymyr.proxymod.config.ProxySettings;
import dev.volodymyr.proxymod.config.ProxyType;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.proxy.ProxyConnectionEvent;
import io.netty.handler.proxy.ProxyHandler;
import io.netty.handler.proxy.Socks4ProxyHandler;
import io.netty.handler.proxy.Socks5ProxyHandler;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public final class ProxyNetwork {
    public static final String DEFAULT_TEST_HOST = "funtime.su";
    public static final int TEST_PORT = 25565;

    private ProxyNetwork() {
    }

    /**
     * Any type other than SOCKS4 gets a SOCKS5 handler. A null or blank username selects the
     * unauthenticated constructor; the SOCKS4 handler takes only the username, so
     * settings.password is used only for SOCKS5.
     */
    public static ProxyHandler createProxyHandler(ProxySettings settings) {
        SocketAddress address = new InetSocketAddress(settings.host, settings.port);
        if (settings.type == ProxyType.SOCKS4) {
            return isBlank(settings.username)
                    ? new Socks4ProxyHandler(address)
                    : new Socks4ProxyHandler(address, settings.username);
        }

        return isBlank(settings.username)
                ? new Socks5ProxyHandler(address)
                : new Socks5ProxyHandler(address, settings.username, settings.password);
    }

    /**
     * Never completes exceptionally: each outcome becomes a message starting with "Test: " that
     * callers can show as is. A missing endpoint returns an already completed future before any
     * threads are created.
     */
    public static CompletableFuture<String> test(ProxySettings settings) {
        CompletableFuture<String> result = new CompletableFuture<>();

        if (!settings.hasEndpoint()) {
            result.complete("Test: enter IP:PORT");
            return result;
        }

        // One thread per call; this call owns the group and releases it in the whenComplete below.
        EventLoopGroup group = new NioEventLoopGroup(1);
        // Taken before connecting, so the reported time covers the TCP connect and the proxy
        // handshake; e.g. an event arriving 250 ms later yields "Test: OK (250 ms)".
        long started = System.nanoTime();
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) {
                        // The proxy handler sits before the test handler and passes channelActive on
                        // as soon as the proxy's own connection is up, so only its ProxyConnectionEvent
                        // tells that the handshake reached the test host; a failed one comes to
                        // exceptionCaught.
                        channel.pipeline().addLast("proxy", createProxyHandler(settings));
                        channel.pipeline().addLast("test", new ChannelInboundHandlerAdapter() {
                            @Override
                            public void userEventTriggered(ChannelHandlerContext context, Object event) {
                                if (event instanceof ProxyConnectionEvent) {
                                    long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - started);
                                    result.complete("Test: OK (" + millis + " ms)");
                                    context.close();
                                }
                            }

                            @Override
                            public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
                                result.complete("Test: " + shortError(cause));
                                context.close();
                            }
                        });
                    }
                });

        // Report a timeout if nothing else has completed the test within 8 seconds
        group.schedule(() -> result.complete("Test: timeout"), 8, TimeUnit.SECONDS);
        // complete takes effect only once, so a timeout or second error after success is ignored,
        // and this shutdown runs once whichever path finished first.
        result.whenComplete((message, throwable) -> group.shutdownGracefully());

        // The address given here is the test host; the ProxyHandler in the pipeline sends the
        // socket to settings.host and settings.port and asks the proxy to reach this host.
        ChannelFuture future = bootstrap.connect(testHost(settings), TEST_PORT);
        future.addListener(connectFuture -> {
            if (!connectFuture.isSuccess()) {
                result.complete("Test: " + shortError(connectFuture.cause()));
                // Closed on failure so no socket stays open after the result is reported.
                Channel channel = future.channel();
                if (channel != null) {
                    channel.close();
                }
            }
        });

        return result;
    }

    /**
     * Uses the direct cause when there is one, else the throwable itself; a blank message falls
     * back to the simple class name, and null gives "failed".
     */
    private static String shortError(Throwable throwable) {
        if (throwable == null) {
            return "failed";
        }

        Throwable cause = throwable.getCause() == null ? throwable : throwable.getCause();
        String message = cause.getMessage();
        if (isBlank(message)) {
            return cause.getClass().getSimpleName();
        }

        return message;
    }

    /**
     * A null or blank pingServer falls back to DEFAULT_TEST_HOST; otherwise surrounding whitespace
     * is trimmed, e.g. " abc " becomes "abc".
     */
    public static String testHost(ProxySettings settings) {
        return isBlank(settings.pingServer) ? DEFAULT_TEST_HOST : settings.pingServer.trim();
    }

    /**
     * Whitespace-only strings count as blank, the same as null.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
