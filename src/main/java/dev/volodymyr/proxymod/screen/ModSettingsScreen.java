/*
 * Shows editable settings for the ping host, language and button position, built in method_25426
 * from the ProxySettings that ProxyConfig.get() returns. Edits to pingField reach the config only
 * through savePingServer. The apply, language, position and done buttons call it before acting;
 * back leaves without saving. The apply button's label is recomputed on every method_25394 call by
 * comparing the field's normalized text with the stored pingServer, and method_25419 hands control
 * back to parent.
 */
package dev.volodymyr.proxymod.screen;

import dev.volodymyr.proxymod.config.ModLanguage;
import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_500;

public class ModSettingsScreen extends class_437 {
    private static final int FIELD_WIDTH = 220;
    private static final int APPLY_BUTTON_WIDTH = 24;
    private static final int CONTROL_GAP = 4;
    /**
     * 248 = 220 + 4 + 24, the field plus its apply button; the two suggestion buttons (122 + 4 +
     * 122) and the full-width buttons use the same span, so all controls line up.
     */
    private static final int CONTROL_WIDTH = FIELD_WIDTH + CONTROL_GAP + APPLY_BUTTON_WIDTH;

    private final class_437 parent;
    private class_342 pingField;
    private class_4185 applyPingButton;
    /**
     * Settings object from ProxyConfig.get() that the buttons change and write back with
     * ProxyConfig.set; it stays null until method_25426 runs, and savePingServer handles that
     * case.
     */
    private ProxySettings settings;

    public ModSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("ProxySwitcher Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        this.settings = ProxyConfig.get();
        ModLanguage language = settings.language;
        int centerX = this.field_22789 / 2;
        // Centers the block but keeps it at least 42 from the top; e.g. with field_22790 = 240,
        // 240 / 2 - 110 = 10, so top = 42.
        int top = Math.max(42, this.field_22790 / 2 - 110);
        // Left edge of the 248-wide column, e.g. centerX 200 gives fieldX 76.
        int fieldX = centerX - CONTROL_WIDTH / 2;

        this.pingField = new class_342(
                this.field_22793,
                fieldX,
                top + 18,
                FIELD_WIDTH,
                20,
                ModTexts.text(language, "ping")
        );
        this.pingField.method_1880(255);
        this.pingField.method_1852(settings.pingServer);
        this.method_37063(this.pingField);

        this.applyPingButton = class_4185.method_46430(pingApplyText(), button -> savePingServer())
                .method_46434(fieldX + FIELD_WIDTH + CONTROL_GAP, top + 18, APPLY_BUTTON_WIDTH, 20)
                .method_46431();
        this.method_37063(this.applyPingButton);

        // Suggestion buttons only replace the field text; the choice is stored only when a later
        // button calls savePingServer.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("funtime.su"), button -> this.pingField.method_1852("funtime.su"))
                .method_46434(fieldX, top + 56, 122, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("hypixel.net"), button -> this.pingField.method_1852("hypixel.net"))
                .method_46434(fieldX + 126, top + 56, 122, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts.string(language, "language") + ": " + language.displayName()), button -> {
            // Saving first keeps a typed but unapplied ping host, because the same settings object
            // is then written with the new language.
            saveFields();
            settings.language = settings.language.next();
            ProxyConfig.set(settings);
            this.method_41843();
        }).method_46434(fieldX, top + 92, CONTROL_WIDTH, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts.string(language, "position") + ": " + ModTexts.placement(language, settings.buttonPlacement)), button -> {
            // Saves before leaving so the pending ping host is kept across the switch to the
            // position screen.
            saveFields();
            if (this.field_22787 != null) {
                // The position screen previews the parent when it is already a class_500,
                // otherwise a new class_500 wrapping the parent, and returns here.
                class_437 previewScreen = parent instanceof class_500 ? parent : new class_500(parent);
                this.field_22787.method_1507(new ProxyButtonPositionScreen(previewScreen, this));
            }
        }).method_46434(fieldX, top + 128, CONTROL_WIDTH, 20).method_46431());

        // Keeps the bottom buttons 30 above field_22790; e.g. with field_22790 = 240 and top 42,
        // min(216, 210) = 210.
        int bottom = Math.min(top + 174, this.field_22790 - 30);
        this.method_37063(class_4185.method_46430(ModTexts.text(language, "done"), button -> {
            saveFields();
            this.method_25419();
        }).method_46434(centerX - 104, bottom, 100, 20).method_46431());

        // Leaves without saveFields, so unapplied field text is dropped; a value already stored
        // through the apply button stays.
        this.method_37063(class_4185.method_46430(ModTexts.text(language, "back"), button -> this.method_25419())
                .method_46434(centerX + 4, bottom, 100, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Refreshed on each call so the label follows typing before any save.
        if (this.applyPingButton != null) {
            this.applyPingButton.method_25355(pingApplyText());
        }

        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        super.method_25394(context, mouseX, mouseY, delta);

        // Reads the language from ProxyConfig on each call, not from the cached settings field.
        ModLanguage language = ProxyConfig.get().language;
        int centerX = this.field_22789 / 2;
        int left = centerX - CONTROL_WIDTH / 2;
        context.method_27534(this.field_22793, ModTexts.text(language, "settings"), centerX, Math.max(18, this.field_22790 / 2 - 136), 0xFFFFFFFF);

        if (this.pingField != null) {
            // Both labels are placed from the field's method_46427 value, 12 above and 26 below
            // it, so they move with the field.
            context.method_27535(this.field_22793, ModTexts.text(language, "ping"), left, this.pingField.method_46427() - 12, 0xFFA0A0A0);
            context.method_27535(this.field_22793, ModTexts.text(language, "suggestions"), left + 14, this.pingField.method_46427() + 26, 0xFFA0A0A0);
        }
    }

    @Override
    public void method_25419() {
        // Does nothing when field_22787 is null.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private void saveFields() {
        savePingServer();
    }

    private void savePingServer() {
        // Lets a save work even if method_25426 has not yet loaded settings.
        if (this.settings == null) {
            this.settings = ProxyConfig.get();
        }

        if (this.pingField != null) {
            // Stores the normalized text, so a blank field saves normalizePing's fallback host
            // instead of an empty string.
            this.settings.pingServer = pendingPingServer();
        }

        ProxyConfig.set(this.settings);
        // Updates the label at once, so after a save it shows the applied mark without waiting for
        // the next method_25394 call.
        if (this.applyPingButton != null) {
            this.applyPingButton.method_25355(pingApplyText());
        }
    }

    private class_2561 pingApplyText() {
        return class_2561.method_43470(isPingApplied() ? "\u2713" : "OK");
    }

    private boolean isPingApplied() {
        // Both sides are normalized and compared case-insensitively, so "Abc" matches a stored
        // "abc", and a blank field matches a stored null or blank pingServer.
        return normalizePing(ProxyConfig.get().pingServer).equalsIgnoreCase(pendingPingServer());
    }

    private String pendingPingServer() {
        // With no field yet, the pending value equals the stored one, so isPingApplied reports
        // true.
        if (this.pingField == null) {
            return normalizePing(ProxyConfig.get().pingServer);
        }

        return normalizePing(this.pingField.method_1882());
    }

    /**
     * Trims and turns null or empty into the same host string as ProxyNetwork.DEFAULT_TEST_HOST;
     * e.g. " abc " gives "abc" and "   " gives the fallback.
     */
    private static String normalizePing(String value) {
        String normalized = value == null ? "" : value.trim();
        return normalized.isEmpty() ? "funtime.su" : normalized;
    }
}
