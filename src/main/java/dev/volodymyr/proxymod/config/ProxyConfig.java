/*
 * Holds the single shared ProxySettings and stores it as pretty-printed JSON in the loader's
 * config directory. load must run first, and the client initializer calls it; until then get
 * returns defaults. Each save, and each non-null object read from the file, goes through
 * normalize, which replaces nulls and bad values with defaults in place. Read and write failures
 * never throw: a failed read resets to defaults and rewrites the file, and a failed write is
 * dropped.
 */
package dev.volodymyr.proxymod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.fabricmc.loader.api.FabricLoader;

public final class ProxyConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("proxyswitcher.json");

    private static ProxySettings settings = new ProxySettings();

    private ProxyConfig() {
    }

    public static ProxySettings get() {
        return settings;
    }

    /**
     * The caller's object becomes the shared instance and is normalized in place when it is saved.
     */
    public static void set(ProxySettings newSettings) {
        settings = newSettings;
        save();
    }

    public static void load() {
        // A missing file is created from the current defaults.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            ProxySettings loaded = GSON.fromJson(reader, ProxySettings.class);
            // Gson returns null for an empty file, which falls back to defaults.
            settings = loaded == null ? new ProxySettings() : normalize(loaded);
        } catch (IOException | RuntimeException ignored) {
            settings = new ProxySettings();
            save();
        }
    }

    public static void save() {
        try {
            // Creates the config directory if needed before the writer opens.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(normalize(settings), writer);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Changes the given object in place and returns that same object.
     */
    private static ProxySettings normalize(ProxySettings value) {
        if (value.type == null) {
            value.type = ProxyType.SOCKS5;
        }

        if (value.host == null) {
            value.host = "";
        }

        if (value.username == null) {
            value.username = "";
        }

        if (value.password == null) {
            value.password = "";
        }

        if (value.name == null) {
            value.name = "";
        }

        // A blank ping host falls back to the default, and any other value is trimmed.
        if (value.pingServer == null || value.pingServer.trim().isEmpty()) {
            value.pingServer = "funtime.su";
        } else {
            value.pingServer = value.pingServer.trim();
        }

        if (value.language == null) {
            value.language = ModLanguage.RUSSIAN;
        }

        if (value.buttonPlacement == null) {
            value.buttonPlacement = ButtonPlacement.TOP_CENTER;
        }

        if (value.saved == null) {
            value.saved = new ArrayList<>();
        }
        // Each saved profile is normalized too, forced to disabled and given an empty saved list
        // of its own, so profiles nest only one level deep.
        for (ProxySettings saved : value.saved) {
            normalize(saved);
            saved.enabled = false;
            saved.saved = new ArrayList<>();
        }

        // A port out of range, such as 0 or 70000, becomes 1080.
        if (value.port <= 0 || value.port > 65535) {
            value.port = 1080;
        }

        return value;
    }
}
