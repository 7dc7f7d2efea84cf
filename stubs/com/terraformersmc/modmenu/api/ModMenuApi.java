// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint a mod implements to offer its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** By default a mod offers no config screen: the factory gives null. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
