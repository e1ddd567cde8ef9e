package net.minecraft.client;

import net.minecraft.class_437;

/**
 * Stand-in for the Minecraft client under its MCP name: the same game object as class_310.
 */
public abstract class Minecraft {
    private static Minecraft instance;

    protected Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public abstract void method_1507(class_437 screen);

    public void func_147108_a(class_437 screen) {
        this.method_1507(screen);
    }
}
