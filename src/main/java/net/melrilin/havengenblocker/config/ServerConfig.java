/*
 * Declares the single common config entry, a list of "from > to" replacement strings, with its
 * comment and default.
 */
package net.melrilin.havengenblocker.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfig {
    public final ModConfigSpec.ConfigValue<List<String>> blockReplacements;

    public ServerConfig(final ModConfigSpec.Builder builder) {
        List<String> defaultBlockReplacements = new ArrayList<>(List.of(
                "minecraft:large_fern > minecraft:air"
        ));

        // The returned handle is what HavenConfig.bake reads on each config load.
        blockReplacements = builder
                .comment("Blocks to replace in new chunks. Use # on the left side for block tags.")
                .define("blockReplacements", defaultBlockReplacements);
    }
}
