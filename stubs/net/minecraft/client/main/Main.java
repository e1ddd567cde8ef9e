/*
 * Unlike the real loaders, Mixin is imitated only for @Redirect methods, which are not woven into
 * bytecode but looked up by redirect at call sites that ask for them, and mod ids are pulled from
 * mods.toml with a regular expression rather than a TOML parser.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.swing.SwingUtilities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraftforge.fml.common.Mod;

import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Stand-in for the game's launcher and the mod loaders' part: reads fabric.mod.json from the class
 * path, applies the @Redirect methods of its mixin configs, constructs the @Mod class of each mod
 * that ships META-INF/mods.toml, calls the client entrypoints and shows the title screen.
 * Arguments: --gameDir DIR (default: the working directory), --server HOST:PORT (default
 * localhost:25565).
 */
public final class Main {
    public static final List<ModMenuApi> MOD_MENUS = new ArrayList<>();
    public static String server = "localhost:25565";
    private static final Map<String, Method> REDIRECTS = new HashMap<>();

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        class_310 game = boot(args);
        SwingUtilities.invokeAndWait(game::openWindow);
    }

    public static class_310 boot(String... args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) {
                FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]));
            } else if (args[i].equals("--server")) {
                server = args[i + 1];
            }
        }

        ClassLoader loader = Main.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            mods.add(JsonParser.parseString(read(url)).getAsJsonObject());
        }

        for (JsonObject mod : mods) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                JsonObject mixins = JsonParser.parseString(read(loader.getResource(config.getAsString()))).getAsJsonObject();
                for (JsonElement name : mixins.getAsJsonArray("client")) {
                    applyRedirects(Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
                }
            }
        }

        Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Matcher matcher = modId.matcher(read(url));
            while (matcher.find()) {
                constructForgeMod(Path.of(url.toURI()).getParent().getParent(), matcher.group(1));
            }
        }

        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client")) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
            for (Object entrypoint : entrypoints(mod, "modmenu")) {
                MOD_MENUS.add((ModMenuApi) entrypoint);
            }
        }

        class_310 game = new class_310();
        game.method_1507(null);
        return game;
    }

    /**
     * Runs the @Redirect applied at this call of the target, as Mixin would have woven it in;
     * false when none is.
     */
    public static boolean redirect(String method, String target, Object... arguments) {
        Method redirect = REDIRECTS.get(method + target);
        if (redirect == null) {
            return false;
        }
        try {
            redirect.invoke(null, arguments);
        } catch (InvocationTargetException exception) {
            throw new RuntimeException(exception.getCause());
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
        return true;
    }

    private static void applyRedirects(Class<?> mixin) {
        for (Method method : mixin.getDeclaredMethods()) {
            Redirect redirect = method.getAnnotation(Redirect.class);
            if (redirect != null) {
                method.setAccessible(true);
                for (String target : redirect.method()) {
                    // The key is the redirect's method string joined to its At target, and only an
                    // exact match of the same two strings in redirect finds it; a later redirect
                    // with the same key replaces an earlier one.
                    REDIRECTS.put(target + redirect.at().target(), method);
                }
            }
        }
    }

    /**
     * Looks through the classes beside mods.toml for the one whose @Mod names the mod.
     */
    private static void constructForgeMod(Path root, String modId) throws Exception {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor().newInstance();
            }
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String key) throws Exception {
        List<Object> instances = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(key)) {
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                instances.add(Class.forName(name.getAsString()).getConstructor().newInstance());
            }
        }
        return instances;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
