package net.minecraft.client.gui.widget.button;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * Stand-in for Minecraft's button under its MCP name: the same button as class_4185.
 */
public class Button extends class_4185 {
    public Button(int x, int y, int width, int height, class_2561 message, PressAction action) {
        super(x, y, width, height, message, action);
    }
}
