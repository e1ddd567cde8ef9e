package net.minecraft;

import net.minecraft.client.gui.screen.MultiplayerScreen;

/**
 * Stand-in for Minecraft's MultiplayerScreen (intermediary name): the same screen as the MCP
 * MultiplayerScreen.
 */
public class class_500 extends MultiplayerScreen {
    public class_500(class_437 parent) {
        super(parent);
    }
}
