// Stand-in for NeoForge's chunk events, posted on the game bus.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;

public class ChunkEvent {
    public static class Load extends Event {
        private final Level level;
        private final LevelChunk chunk;
        private final boolean newChunk;

        public Load(Level level, LevelChunk chunk, boolean newChunk) {
            this.level = level;
            this.chunk = chunk;
            this.newChunk = newChunk;
        }

        public Level getLevel() {
            return level;
        }

        public LevelChunk getChunk() {
            return chunk;
        }

        public boolean isNewChunk() {
            return newChunk;
        }
    }
}
