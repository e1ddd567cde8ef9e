package net.minecraft;

import net.minecraft.client.gui.widget.Widget;

/**
 * Stand-in for Minecraft's ButtonWidget (intermediary name): runs its press action on a left
 * click while active.
 */
public class class_4185 extends Widget {
    private final PressAction action;

    protected class_4185(int x, int y, int width, int height, class_2561 message, PressAction action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, PressAction action) {
        return new Builder(message, action);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public void render(class_332 context) {
        context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF000000);
        context.method_25294(this.x + 1, this.y + 1, this.x + this.width - 1, this.y + this.height - 1, this.field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(null, this.message, this.x + this.width / 2, this.y + (this.height - 8) / 2, this.field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @Override
    public void onClick(class_11909 click) {
        if (this.field_22763 && click.method_74245() == 0) {
            this.action.onPress(this);
        }
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_2561 message;
        private final PressAction action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, PressAction action) {
            this.message = message;
            this.action = action;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this.x, this.y, this.width, this.height, this.message, this.action);
        }
    }
}
