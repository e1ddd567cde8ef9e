/*
 * Mutable settings that Gson serializes: the active proxy endpoint and credentials, saved profiles
 * stored as nested instances, and display preferences. The helper methods build labels, using the
 * name when there is one and the endpoint otherwise.
 */
package dev.volodymyr.proxymod.config;

import java.util.ArrayList;
import java.util.List;

public class ProxySettings {
    public boolean enabled = false;
    public ProxyType type = ProxyType.SOCKS5;
    public String host = "";
    public int port = 1080;
    public String username = "";
    public String password = "";
    public String name = "";
    public List<ProxySettings> saved = new ArrayList<>();
    public String pingServer = "funtime.su";
    public ModLanguage language = ModLanguage.RUSSIAN;
    public ButtonPlacement buttonPlacement = ButtonPlacement.TOP_CENTER;
    public int customButtonX = -1;
    public int customButtonY = -1;

    /**
     * Needs both the enabled flag and a usable endpoint.
     */
    public boolean canConnect() {
        return enabled && hasEndpoint();
    }

    /**
     * The host must not be blank, and the port must be in the range 1 to 65535.
     */
    public boolean hasEndpoint() {
        return !isBlank(host) && port > 0 && port <= 65535;
    }

    public String displayHost() {
        return hasEndpoint() ? host : "none";
    }

    /**
     * With no name, a SOCKS5 entry with a blank host and port 0 shows as "S5 none:0". The port is
     * printed even when the endpoint is invalid.
     */
    public String displayName() {
        if (!isBlank(name)) {
            return name;
        }

        String protocol = type == ProxyType.SOCKS4 ? "S4" : "S5";
        return protocol + " " + displayHost() + ":" + port;
    }

    public String buttonDisplayName() {
        return !isBlank(name) ? name : displayHost();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
