/*
 * Gives Mod Menu a factory for the mod's config screen, which builds a ModSettingsScreen from the
 * parent screen it is handed.
 */
package dev.volodymyr.proxymod.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.volodymyr.proxymod.screen.ModSettingsScreen;

public class ProxyModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ModSettingsScreen::new;
    }
}
