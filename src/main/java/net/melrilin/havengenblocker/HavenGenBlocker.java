/*
 * Entry point of the mod. A static initializer builds the config spec and its typed ServerConfig
 * view in one builder pass. The constructor registers that spec as the common config file, sends
 * mod config events to the baking step, and registers the chunk-load handlers on the game event
 * bus.
 */
package net.melrilin.havengenblocker;

import com.mojang.logging.LogUtils;

import net.melrilin.havengenblocker.config.ConfigSubscriber;
import net.melrilin.havengenblocker.config.ServerConfig;
import net.melrilin.havengenblocker.events.GeneratedBlockRemover;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;

@Mod(HavenGenBlocker.MOD_ID)
public class HavenGenBlocker
{
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "havengenblocker";
    public static final String MOD_NAME = "HavenGenBlocker";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The spec registered in the constructor and the ConfigValue handles in s_config come from the
     * same builder pass, so reading s_config reads this spec's values.
     */
    static final ModConfigSpec configSpec;
    public static final ServerConfig s_config;

    static {
        // The pair's left is the ServerConfig the builder filled through its constructor, and its
        // right is the finished spec.
        final Pair<ServerConfig, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(ServerConfig::new);
        configSpec = specPair.getRight();
        s_config = specPair.getLeft();
    }

    public HavenGenBlocker(IEventBus modEventBus, ModContainer modContainer)
    {
        // Register the common config file
        modContainer.registerConfig(ModConfig.Type.COMMON, configSpec, "HavenGenBlocker.toml");

        // Load and reload events go to ConfigSubscriber, which bakes HavenConfig's parsed
        // replacement list.
        modEventBus.addListener(ConfigSubscriber::onModConfigEvent);

        // Register the chunk event handlers on the game event bus
        NeoForge.EVENT_BUS.register(GeneratedBlockRemover.class);
    }

    /**
     * Logs at info level with the mod name in brackets as a prefix.
     */
    public static void Log(String text) {
        LOGGER.info("[" + MOD_NAME + "] " + text);
    }
}
