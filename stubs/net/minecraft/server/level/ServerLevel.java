// Stand-in for Minecraft's server level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Min Y is a constructor argument here; Minecraft's level takes it from the dimension type.
 */
public record ServerLevel(MinecraftServer getServer, ServerChunkCache getChunkSource, int getMinY) implements Level {}
