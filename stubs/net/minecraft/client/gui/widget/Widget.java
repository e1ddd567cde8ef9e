package net.minecraft.client.gui.widget;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Stand-in for Minecraft's clickable widget (here under its MCP name): a box with a label that a
 * screen draws and passes clicks to.
 */
public abstract class Widget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    public boolean field_22763 = true;

    protected Widget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return this.x;
    }

    public int method_46427() {
        return this.y;
    }

    public int method_25368() {
        return this.width;
    }

    public String getMessage() {
        return this.message.getString();
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }

    public abstract void render(class_332 context);

    /**
     * Called for a click inside the widget.
     */
    public void onClick(class_11909 click) {
    }
}
