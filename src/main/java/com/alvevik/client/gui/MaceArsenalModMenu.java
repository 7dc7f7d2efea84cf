package com.alvevik.client.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Mod Menu entry: opens the Cloth Config screen when Cloth Config is installed,
 * otherwise the minimal fallback screen.
 */
@Environment(EnvType.CLIENT)
public class MaceArsenalModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> FabricLoader.getInstance().isModLoaded("cloth-config")
            ? MaceConfigClothScreen.createScreen(parent)
            : new MaceConfigFallbackScreen(parent);
    }
}
