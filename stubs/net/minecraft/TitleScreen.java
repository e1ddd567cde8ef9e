package net.minecraft;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft's title screen: Multiplayer, Mods (Mod Menu's part: the config screen
 * of the mod's modmenu entrypoint) and Quit.
 */
public class TitleScreen extends Screen {
    TitleScreen() {
        super(class_2561.method_43470("Minecraft (stand-in)"));
    }

    @Override
    protected void method_25426() {
        int x = this.field_22789 / 2 - 100;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), button -> this.field_22787.method_1507(new class_500(this)))
                .method_46434(x, 160, 200, 20)
                .method_46431());
        class_4185 mods = this.method_37063(class_4185.method_46430(class_2561.method_43470("Mods"), button -> {
            ModMenuApi api = Main.MOD_MENUS.get(0);
            this.field_22787.method_1507(api.getModConfigScreenFactory().create(this));
        }).method_46434(x, 184, 200, 20).method_46431());
        mods.field_22763 = !Main.MOD_MENUS.isEmpty();
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), button -> System.exit(0))
                .method_46434(x, 208, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.title, this.field_22789 / 2, 100, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
