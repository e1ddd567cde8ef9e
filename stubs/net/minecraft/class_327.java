package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/**
 * Stand-in for Minecraft's TextRenderer (intermediary name): a sans-serif AWT font that draws
 * Latin and Cyrillic.
 */
public class class_327 {
    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
    static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)
            .createGraphics()
            .getFontMetrics(FONT);

    public int method_1727(String text) {
        return METRICS.stringWidth(text);
    }
}
