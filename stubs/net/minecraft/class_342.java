package net.minecraft;

import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Stand-in for Minecraft's TextFieldWidget (intermediary name): one line of text, typed at its
 * end. Every change, setText included, goes to the changed listener.
 */
public class class_342 extends Widget {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    boolean focused;
    boolean allSelected;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
        this.allSelected = false;
        if (this.listener != null) {
            this.listener.accept(this.text);
        }
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return this.text;
    }

    /**
     * Typed or pasted text: one change that replaces the text when all of it is selected.
     */
    void insert(String typed) {
        this.method_1852((this.allSelected ? "" : this.text) + typed);
    }

    void erase() {
        this.method_1852(this.allSelected || this.text.isEmpty() ? "" : this.text.substring(0, this.text.length() - 1));
    }

    @Override
    public void render(class_332 context) {
        context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, this.focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(this.x + 1, this.y + 1, this.x + this.width - 1, this.y + this.height - 1, this.allSelected ? 0xFF0000A0 : 0xFF000000);
        context.method_27535(null, class_2561.method_43470(this.text + (this.focused ? "_" : "")), this.x + 4, this.y + (this.height - 8) / 2, 0xFFE0E0E0);
    }
}
