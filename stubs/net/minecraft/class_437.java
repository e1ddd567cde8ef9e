/*
 * Clicks go to the last-added widget under the pointer, and typed text reaches only a text field
 * that a click has focused.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.widget.Widget;

/**
 * Stand-in for Minecraft's Screen (intermediary name): holds its widgets, draws them and passes
 * them the mouse and the keyboard.
 */
public abstract class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 title;
    private final List<Widget> children = new ArrayList<>();
    private class_342 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected void method_25426() {
    }

    /**
     * Runs after every init; the MCP Screen posts Forge's InitGuiEvent.Post here.
     */
    protected void afterInit() {
    }

    public void method_25410(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_41843();
    }

    public void method_41843() {
        this.children.clear();
        this.focused = null;
        this.method_25426();
        this.afterInit();
    }

    public <T extends Widget> T method_37063(T widget) {
        this.children.add(widget);
        return widget;
    }

    public List<Widget> children() {
        return List.copyOf(this.children);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : this.children()) {
            widget.render(context);
        }
    }

    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(null);
        }
    }

    /**
     * A click focuses the text field under it, or clicks the topmost widget under it.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        this.focus(null);
        List<Widget> widgets = this.children();
        for (int i = widgets.size() - 1; i >= 0; i--) {
            Widget widget = widgets.get(i);
            if (widget.isMouseOver(click.comp_4798(), click.comp_4799())) {
                if (widget instanceof class_342 field) {
                    this.focus(field);
                } else {
                    widget.onClick(click);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Release, drag and scroll return false and reach no widget here, unlike the game's Screen,
     * which passes them on to its child elements.
     */
    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    private void focus(class_342 field) {
        if (this.focused != null) {
            this.focused.focused = false;
            this.focused.allSelected = false;
        }
        this.focused = field;
        if (field != null) {
            field.focused = true;
        }
    }

    void typed(String text) {
        if (this.focused != null) {
            this.focused.insert(text);
        }
    }

    void erased() {
        if (this.focused != null) {
            this.focused.erase();
        }
    }

    void selectAll() {
        if (this.focused != null) {
            this.focused.allSelected = true;
        }
    }
}
