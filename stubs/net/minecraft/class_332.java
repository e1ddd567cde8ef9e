package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext (intermediary name): draws one frame on AWT graphics and
 * keeps the texts it drew, in order, as what the frame shows.
 */
public class class_332 {
    private final Graphics2D graphics;
    final List<String> texts = new ArrayList<>();

    class_332(Graphics2D graphics) {
        this.graphics = graphics;
        graphics.setFont(class_327.FONT);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        this.graphics.setColor(new Color(argb, true));
        this.graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int argb) {
        this.method_27535(renderer, text, centerX - class_327.METRICS.stringWidth(text.getString()) / 2, y, argb);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int argb) {
        this.texts.add(text.getString());
        this.graphics.setColor(new Color(argb, true));
        this.graphics.drawString(text.getString(), x, y + class_327.METRICS.getAscent() - 2);
    }
}
