package net.minecraft.client.gui.screen;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for Minecraft's Screen under its MCP name: a class_437 that also posts Forge's
 * InitGuiEvent.Post after each init, as Forge does for the game's own screens.
 */
public abstract class Screen extends class_437 {
    public int field_230708_k_;
    public int field_230709_l_;

    protected Screen(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25410(int width, int height) {
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        super.method_25410(width, height);
    }

    @Override
    protected void afterInit() {
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this));
    }
}
