/*
 * Client entry point that loads the saved proxy settings from disk as soon as the client mod
 * starts.
 */
package dev.volodymyr.proxymod;

import dev.volodymyr.proxymod.config.ProxyConfig;

import net.fabricmc.api.ClientModInitializer;

public class ProxyModClient implements ClientModInitializer {
	public static final String MOD_ID = "proxyswitcher";

	@Override
	public void onInitializeClient() {
		ProxyConfig.load();
	}
}
