package dev.volodymyr.proxymod;

import static dev.volodymyr.proxymod.TestGame.GAME;
import static dev.volodymyr.proxymod.TestGame.click;
import static dev.volodymyr.proxymod.TestGame.paste;
import static dev.volodymyr.proxymod.TestGame.shown;
import static dev.volodymyr.proxymod.TestGame.text;
import static dev.volodymyr.proxymod.TestGame.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.volodymyr.proxymod.config.ButtonPlacement;
import dev.volodymyr.proxymod.config.ModLanguage;
import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;
import dev.volodymyr.proxymod.config.ProxyType;
import dev.volodymyr.proxymod.screen.ProxySettingsScreen;

import net.minecraft.client.gui.widget.Widget;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The screens' jobs, driven from the title screen with the stand-in game's mouse and keyboard.
 */
class ScreensTest {
    @BeforeEach
    void restart() {
        TestGame.restart();
    }

    private static void openEditor() {
        click("Multiplayer");
        click("Proxy: none");
    }

    @Test
    void proxyButtonShowsTheAppliedProxyAndOpensTheEditor() {
        click("Multiplayer");
        assertTrue(shown().contains("Proxy: none"));
        click("Proxy: none");
        assertTrue(GAME.screen() instanceof ProxySettingsScreen);
        paste("IP:PORT", "127.0.0.1:1080");
        paste("Name", "Home");
        click("");
        click("Apply");
        assertTrue(shown().contains("Proxy: Home"));
    }

    @Test
    void editorParsesPastedProxiesAndAppliesOrCancels() {
        openEditor();
        paste("IP:PORT", "bob:secret@127.0.0.1:1080");
        assertEquals("127.0.0.1:1080", text("IP:PORT"));
        assertEquals("bob", text("Username:"));
        assertEquals("secret", text("Password"));

        paste("IP:PORT", "socks4://127.0.0.1:1081");
        assertTrue(shown().contains("Socks 4"));
        assertThrows(AssertionError.class, () -> widget("Password"));
        click("Cancel");
        assertEquals("", ProxyConfig.get().host);

        click("Proxy: none");
        paste("IP:PORT", "socks4://127.0.0.1:1081");
        paste("User ID:", "bob-with-a-user-id-longer-than-32-characters");
        click("Apply");
        ProxySettings settings = ProxyConfig.get();
        assertEquals(ProxyType.SOCKS4, settings.type);
        assertEquals("127.0.0.1", settings.host);
        assertEquals(1081, settings.port);
        assertEquals("bob-with-a-user-id-longer-than-32-characters", settings.username);
        assertFalse(settings.enabled);
        click("Proxy: none");
        click("Apply");
        assertEquals(settings.username, ProxyConfig.get().username);
    }

    @Test
    void savedProxiesAddDeleteAndUse() {
        openEditor();
        paste("IP:PORT", "127.0.0.1:1080");
        paste("Name", "Home");
        click("Add");
        click("Add");
        assertTrue(shown().contains("Updated saved proxy"));
        assertEquals(1, ProxyConfig.get().saved.size());
        assertFalse(ProxyConfig.get().enabled);

        click("Cancel");
        click("Proxy: none");
        click("Delete");
        assertTrue(shown().contains("Delete: select proxy"));

        // The list's first row stands 164 px above its Add button.
        Widget add = widget("Add");
        TestGame.clickAt(add.method_46426() + 10, add.method_46427() - 154);
        TestGame.clickAt(add.method_46426() + 10, add.method_46427() - 154);
        assertTrue(ProxyConfig.get().canConnect());
        assertEquals("Home", ProxyConfig.get().name);

        paste("Name", "Typed");
        click("Cancel");
        assertEquals("Home", ProxyConfig.get().name);
        assertTrue(shown().contains("Proxy: Home"));
    }

    @Test
    void settingsScreenSavesThePingServerAndCyclesLanguages() {
        String longHost = TestGame.restart().pingServer = "ping-server-name-longer-than-32-characters.invalid";
        click("Mods");
        assertTrue(shown().contains("\u2713"));
        click("Done");
        assertEquals(longHost, ProxyConfig.get().pingServer);
        click("Mods");
        click("hypixel.net");
        click("OK");
        assertEquals("hypixel.net", ProxyConfig.get().pingServer);
        assertTrue(shown().contains("\u2713"));

        paste("Ping server", "127.0.0.1");
        click("Back");
        assertEquals("hypixel.net", ProxyConfig.get().pingServer);
        click("Mods");
        paste("Ping server", "127.0.0.1");
        click("Done");
        assertEquals("127.0.0.1", ProxyConfig.get().pingServer);

        click("Mods");
        String[][] labels = {{"Язык: Русский", "Готово"}, {"Мова: Українська", "Готово"}, {"Langue: Francais", "Termine"},
                {"Language: English", "Done"}};
        String button = "Language: English";
        for (String[] label : labels) {
            click(button);
            button = label[0];
            assertTrue(shown().contains(button), button);
            assertTrue(shown().contains(label[1]), label[1]);
        }
        assertEquals(ModLanguage.ENGLISH, ProxyConfig.get().language);
    }

    @Test
    void positionScreenPlacesTheMultiplayerProxyButton() {
        click("Mods");
        click("Button position: Above server list");
        click("Bottom right");
        assertEquals(ButtonPlacement.BOTTOM_RIGHT, ProxyConfig.get().buttonPlacement);
        assertProxyButtonAt(696, 424);

        click("Mods");
        click("Button position: Bottom right");
        GAME.press(706, 434, 0);
        GAME.drag(406, 234, 0);
        assertEquals(ButtonPlacement.CUSTOM, ProxyConfig.get().buttonPlacement);
        assertEquals(368, ProxyConfig.get().customButtonX);
        assertEquals(224, ProxyConfig.get().customButtonY);
        GAME.drag(-1000, 2000, 0);
        GAME.release(-1000, 2000, 0);
        assertProxyButtonAt(36, 452);
    }

    /**
     * Done, Back to the title screen, and a new multiplayer screen.
     */
    private static void assertProxyButtonAt(int x, int y) {
        click("Done");
        click("Back");
        click("Multiplayer");
        Widget proxy = widget("Proxy: none");
        assertEquals(x, proxy.method_46426());
        assertEquals(y, proxy.method_46427());
        click("Back");
    }
}
