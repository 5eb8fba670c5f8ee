// Stand-in for Minecraft's server chunk cache: the loaded chunks, which the host adds and removes.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public final Map<ChunkPos, LevelChunk> loaded = new HashMap<>();

    public LevelChunk getChunkNow(int x, int z) {
        return loaded.get(new ChunkPos(x, z));
    }
}
