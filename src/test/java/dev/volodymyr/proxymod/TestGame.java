package dev.volodymyr.proxymod;

import static org.junit.jupiter.api.Assertions.fail;

import dev.volodymyr.proxymod.config.ModLanguage;
import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.main.Main;

/**
 * The stand-in game, started once for all tests in a temporary game directory, and the player's
 * hands on it.
 */
final class TestGame {
    static final Path GAME_DIR = createGameDir();
    static final class_310 GAME = boot();

    private TestGame() {
    }

    private static Path createGameDir() {
        try {
            return Files.createTempDirectory("proxyswitcher-game");
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static class_310 boot() {
        try {
            return Main.boot("--gameDir", GAME_DIR.toString(), "--server", "127.0.0.1:25565");
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    static Path configFile() {
        return GAME_DIR.resolve("config/proxyswitcher.json");
    }

    /**
     * Default settings in English, saved, and the title screen showing.
     */
    static ProxySettings restart() {
        ProxySettings settings = new ProxySettings();
        settings.language = ModLanguage.ENGLISH;
        ProxyConfig.set(settings);
        GAME.method_1507(null);
        return settings;
    }

    static List<String> shown() {
        return GAME.render(new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB).createGraphics());
    }

    /**
     * The widget with that label on the current frame, as the player sees it.
     */
    static Widget widget(String label) {
        shown();
        for (Widget widget : GAME.screen().children()) {
            if (widget.getMessage().equals(label)) {
                return widget;
            }
        }
        return fail("no widget " + label + " on " + GAME.screen().getClass().getSimpleName() + ": " + shown());
    }

    static void click(String label) {
        Widget widget = widget(label);
        clickAt(widget.method_46426() + 2, widget.method_46427() + 2);
    }

    static void clickAt(double x, double y) {
        GAME.press(x, y, 0);
        GAME.release(x, y, 0);
    }

    /**
     * Clicks the field, selects its text and types over it as one paste.
     */
    static void paste(String label, String text) {
        click(label);
        GAME.selectAll();
        GAME.type(text);
    }

    static String text(String label) {
        return ((class_342) widget(label)).method_1882();
    }
}
