// Stand-in for Minecraft's chunk: 24 sections of 16 blocks up from the level's minimum Y.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final ChunkPos pos;
    private final int minY;
    private final LevelChunkSection[] sections = new LevelChunkSection[24];
    private boolean unsaved;

    public LevelChunk(ChunkPos pos, int minY, BlockState fill) {
        this.pos = pos;
        this.minY = minY;
        Arrays.setAll(sections, i -> new LevelChunkSection(fill));
    }

    public ChunkPos getPos() {
        return pos;
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    // The flags only steer neighbour updates, which this stand-in has none of.
    public void setBlockState(BlockPos pos, BlockState state, int flags) {
        // Leaves the chunk saved; Minecraft's marks it unsaved on a change.
        final int y = pos.getY() - minY;
        sections[y >> 4].setBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15, state);
    }

    public void markUnsaved() {
        unsaved = true;
    }

    public boolean isUnsaved() {
        return unsaved;
    }
}
