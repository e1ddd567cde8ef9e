/*
 * Languages the mod can show, cycled in the order they are declared, each with a label for
 * display.
 */
package dev.volodymyr.proxymod.config;

public enum ModLanguage {
    ENGLISH,
    RUSSIAN,
    UKRAINIAN,
    FRENCH;

    /**
     * Wraps by modulo, so FRENCH (ordinal 3) gives (3 + 1) % 4 = 0, which is ENGLISH.
     */
    public ModLanguage next() {
        var values = values();
        return values[(ordinal() + 1) % values.length];
    }

    public String displayName() {
        return switch (this) {
            case ENGLISH -> "English";
            case RUSSIAN -> "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
            case UKRAINIAN -> "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430";
            case FRENCH -> "Francais";
        };
    }
}
