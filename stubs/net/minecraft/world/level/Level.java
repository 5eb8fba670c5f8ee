// Stand-in for Minecraft's level; ServerLevel is the server's kind.
package net.minecraft.world.level;

public interface Level {}
