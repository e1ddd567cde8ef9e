package com.terraformersmc.modmenu.api;

/**
 * Stand-in for Mod Menu's entrypoint: gives the factory of the mod's config screen.
 */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
