package net.minecraftforge.client.event;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;

/**
 * Stand-in for Forge's screen events: InitGuiEvent.Post comes after a screen's init and lets a
 * handler add widgets to it.
 */
public class GuiScreenEvent {
    private final Screen gui;

    protected GuiScreenEvent(Screen gui) {
        this.gui = gui;
    }

    public Screen getGui() {
        return this.gui;
    }

    public static class InitGuiEvent extends GuiScreenEvent {
        protected InitGuiEvent(Screen gui) {
            super(gui);
        }

        public static class Post extends InitGuiEvent {
            public Post(Screen gui) {
                super(gui);
            }

            public void addWidget(Widget widget) {
                this.getGui().method_37063(widget);
            }
        }
    }
}
