/*
 * Where a button may be placed, with a fixed cycle through the presets and a flag for which
 * presets open upward.
 */
package dev.volodymyr.proxymod.config;

public enum ButtonPlacement {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    MIDDLE_RIGHT,
    MIDDLE_LEFT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    CUSTOM;

    /**
     * Steps through the seven presets in the order they are declared. BOTTOM_RIGHT and CUSTOM both
     * wrap to TOP_LEFT, so CUSTOM is never returned.
     */
    public ButtonPlacement nextPreset() {
        return switch (this) {
            case TOP_LEFT -> TOP_CENTER;
            case TOP_CENTER -> TOP_RIGHT;
            case TOP_RIGHT -> MIDDLE_RIGHT;
            case MIDDLE_RIGHT -> MIDDLE_LEFT;
            case MIDDLE_LEFT -> BOTTOM_LEFT;
            case BOTTOM_LEFT -> BOTTOM_RIGHT;
            case BOTTOM_RIGHT, CUSTOM -> TOP_LEFT;
        };
    }

    /**
     * True only for the two bottom presets.
     */
    public boolean opensUp() {
        return this == BOTTOM_LEFT || this == BOTTOM_RIGHT;
    }
}
