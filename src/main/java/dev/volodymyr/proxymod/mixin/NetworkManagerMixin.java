/*
 * Routes the client's outgoing Netty connection through the configured proxy by replacing the
 * handler passed to Bootstrap.handler in NetworkManager. Settings are read once, when the
 * bootstrap is set up, and the channel initializer captures them for that connection.
 */
package dev.volodymyr.proxymod.mixin;

import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;
import dev.volodymyr.proxymod.net.ProxyNetwork;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;

import net.minecraft.network.NetworkManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(NetworkManager.class)
public abstract class NetworkManagerMixin {
    @Redirect(
            method = "func_181124_a",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/netty/bootstrap/Bootstrap;handler(Lio/netty/channel/ChannelHandler;)Lio/netty/bootstrap/AbstractBootstrap;",
                    remap = false
            ),
            remap = false
    )
    private static AbstractBootstrap<?, ?> proxyswitcher$wrapClientInitializer(Bootstrap bootstrap, ChannelHandler originalHandler) {
        ProxySettings settings = ProxyConfig.get();
        // Without usable settings, the original handler is installed unchanged, so connections go
        // direct.
        if (!settings.canConnect()) {
            return bootstrap.handler(originalHandler);
        }

        // Put the proxy handler at the head of the pipeline, then run the original initializer after it
        return bootstrap.handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel channel) {
                try {
                    // addFirst puts the proxy handler at the head of the pipeline. The original
                    // handler is appended after it, so whatever it installs sits behind the proxy.
                    channel.pipeline().addFirst("proxyswitcher_proxy", ProxyNetwork.createProxyHandler(settings));
                    channel.pipeline().addLast(originalHandler);
                } catch (RuntimeException exception) {
                    // Runtime exceptions pass through as they are. Checked exceptions are wrapped,
                    // because this override declares no throws clause.
                    throw exception;
                } catch (Exception exception) {
                    throw new RuntimeException(exception);
                }
            }
        });
    }
}
