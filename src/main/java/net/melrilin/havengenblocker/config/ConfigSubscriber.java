/*
 * Forwards each mod config load or reload event to HavenConfig.bake, which handles only common
 * configs.
 */
package net.melrilin.havengenblocker.config;

import net.neoforged.fml.event.config.ModConfigEvent;

public class ConfigSubscriber {
    public static void onModConfigEvent(final ModConfigEvent event) {
        HavenConfig.bake(event.getConfig());
    }
}
