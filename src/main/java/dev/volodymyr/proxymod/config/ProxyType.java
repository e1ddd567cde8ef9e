/*
 * The two SOCKS protocol versions, which next toggles between.
 */
package dev.volodymyr.proxymod.config;

public enum ProxyType {
    SOCKS4,
    SOCKS5;

    public ProxyType next() {
        return this == SOCKS4 ? SOCKS5 : SOCKS4;
    }
}
