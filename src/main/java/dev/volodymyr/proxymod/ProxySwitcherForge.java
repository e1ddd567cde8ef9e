/*
 * Adds a proxy button to the multiplayer screen and loads the proxy config when the mod is
 * constructed. The constructor loads ProxyConfig before hooking client events, so the first screen
 * that reads ProxyConfig.get() sees stored settings. Each time a multiplayer screen finishes
 * initialising, onScreenInit places a button that opens the proxy settings screen, and its label
 * is rebuilt from the current config.
 */
package dev.volodymyr.proxymod;

import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;
import dev.volodymyr.proxymod.screen.ProxyButtonPositionScreen;
import dev.volodymyr.proxymod.screen.ProxySettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.MultiplayerScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(ProxySwitcherForge.MOD_ID)
public class ProxySwitcherForge {
    public static final String MOD_ID = "proxyswitcher";

    public ProxySwitcherForge() {
        // Load before registering so the button's label and position reflect saved settings from
        // the first screen init.
        ProxyConfig.load();
        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, value = Dist.CLIENT)
    public static final class ClientEvents {
        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onScreenInit(GuiScreenEvent.InitGuiEvent.Post event) {
            Screen screen = event.getGui();
            // Every other screen is left untouched.
            if (!(screen instanceof MultiplayerScreen)) {
                return;
            }

            // Where the position screen's preview draws the Proxy part of its combo.
            ProxySettings settings = ProxyConfig.get();
            // The button starts one dropdown width plus one gap to the right of the combo's
            // origin, so it lines up with the preview on the position screen.
            int x = ProxyButtonPositionScreen.comboX(settings, screen.field_230708_k_)
                    + ProxyButtonPositionScreen.DROPDOWN_WIDTH + ProxyButtonPositionScreen.GAP;
            int y = ProxyButtonPositionScreen.comboY(settings, screen.field_230709_l_);
            // Clicking it opens the settings screen, built with this multiplayer screen.
            Button proxyButton = new Button(x, y, 150, 20, proxyButtonText(), button -> Minecraft.func_71410_x()
                    .func_147108_a(new ProxySettingsScreen(screen)));
            event.addWidget(proxyButton);
        }

        private static StringTextComponent proxyButtonText() {
            ProxySettings settings = ProxyConfig.get();
            // When the settings cannot connect, the label shows "none" instead of a display name.
            if (!settings.canConnect()) {
                return new StringTextComponent("Proxy: none");
            }
            return new StringTextComponent("Proxy: " + settings.buttonDisplayName());
        }
    }
}
