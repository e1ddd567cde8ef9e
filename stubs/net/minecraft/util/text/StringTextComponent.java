package net.minecraft.util.text;

import net.minecraft.class_2561;

/**
 * Stand-in for Minecraft's literal text under its MCP name: the same text as class_2561.
 */
public class StringTextComponent extends class_2561 {
    public StringTextComponent(String text) {
        super(text);
    }
}
