// Stand-in for Minecraft's chunk section: 16x16x16 block states, without a palette.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];

    public LevelChunkSection(BlockState fill) {
        Arrays.fill(states, fill);
    }

    public BlockState getBlockState(int x, int y, int z) {
        return states[(y << 8) | (z << 4) | x];
    }

    public void setBlockState(int x, int y, int z, BlockState state) {
        states[(y << 8) | (z << 4) | x] = state;
    }

    /**
     * Exact here; Minecraft's checks only the palette, so it can answer true when no block
     * matches.
     */
    public boolean maybeHas(Predicate<BlockState> predicate) {
        return Arrays.stream(states).anyMatch(predicate);
    }
}
