package dev.volodymyr.proxymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.volodymyr.proxymod.config.ButtonPlacement;
import dev.volodymyr.proxymod.config.ModLanguage;
import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;
import dev.volodymyr.proxymod.config.ProxyType;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest {
    private static ProxySettings startWith(String json) throws Exception {
        // At start the settings in memory are the defaults.
        ProxyConfig.set(new ProxySettings());
        Files.deleteIfExists(TestGame.configFile());
        if (json != null) {
            Files.writeString(TestGame.configFile(), json);
        }
        new ProxyModClient().onInitializeClient();
        return ProxyConfig.get();
    }

    @Test
    void missingOrMalformedFileIsWrittenWithDefaults() throws Exception {
        for (String json : new String[] {null, "{\"port\": [oops"}) {
            ProxySettings settings = startWith(json);
            assertEquals(1080, settings.port);
            assertEquals(ModLanguage.RUSSIAN, settings.language);
            assertEquals("funtime.su", settings.pingServer);
            String written = Files.readString(TestGame.configFile());
            assertTrue(written.contains("\"pingServer\": \"funtime.su\""), written);
        }
    }

    @Test
    void nullsAndOutOfRangePortsAreNormalized() throws Exception {
        ProxySettings settings = startWith("{\"enabled\": true, \"port\": 0, \"type\": null, \"host\": null, \"pingServer\": \"  \","
                + " \"buttonPlacement\": null, \"saved\": [{\"enabled\": true, \"host\": \"h\", \"port\": 70000, \"name\": null}]}");
        assertEquals(1080, settings.port);
        assertEquals(ProxyType.SOCKS5, settings.type);
        assertEquals("", settings.host);
        assertEquals("funtime.su", settings.pingServer);
        assertEquals(ButtonPlacement.TOP_CENTER, settings.buttonPlacement);
        assertFalse(settings.canConnect());
        ProxySettings saved = settings.saved.get(0);
        assertFalse(saved.enabled);
        assertEquals(1080, saved.port);
        assertEquals("", saved.name);
    }
}
