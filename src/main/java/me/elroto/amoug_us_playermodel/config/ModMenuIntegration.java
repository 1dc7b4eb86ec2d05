/*
 * Gives the Mod Menu API a factory that builds a ConfigScreen, with the current screen as its
 * parent.
 */
package me.elroto.amoug_us_playermodel.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::new;
    }
}
