/*
 * When a newly generated chunk loads on a server level, a task is queued on the server thread.
 * That task scans the chunk's sections and swaps each configured block for the default state of
 * its target block. getReplacements turns HavenConfig's records into a Block-to-BlockState map
 * through the block registry, expanding each tag entry to the blocks in that tag. The map is
 * cached and rebuilt only when the record list differs from the one last resolved.
 */
package net.melrilin.havengenblocker.events;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrilin.havengenblocker.HavenGenBlocker;
import net.melrilin.havengenblocker.config.HavenConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class GeneratedBlockRemover {
    /**
     * Both fields are written together in getReplacements; the list is the key the cached map was
     * built from.
     */
    private static List<HavenConfig.BlockReplacement> cachedBlockReplacements = List.of();
    private static Map<Block, BlockState> cachedReplacements = Map.of();

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Chunks loaded from disk are left as saved; only freshly generated ones are edited.
        if (!event.isNewChunk()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        final var chunkPos = event.getChunk().getPos();
        // Only the position is captured. The chunk is looked up again when the task runs.
        level.getServer().execute(() -> replaceGeneratedBlocks(level, chunkPos));
    }

    private static void replaceGeneratedBlocks(ServerLevel level, ChunkPos chunkPos) {
        var replacements = getReplacements();
        if (replacements.isEmpty()) return;

        // getChunkNow returns null when the chunk is not loaded at that moment, and then nothing
        // is done.
        final var chunk = level.getChunkSource().getChunkNow(chunkPos.x(), chunkPos.z());
        if (chunk == null) return;

        var pos = new BlockPos.MutableBlockPos();
        final var sections = chunk.getSections();
        final int startX = chunkPos.getMinBlockX();
        final int startZ = chunkPos.getMinBlockZ();
        final int minY = level.getMinY();
        boolean changed = false;

        for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
            var section = sections[sectionIndex];
            // maybeHas checks the section's palette, so sections that cannot hold any target block
            // skip the per-block scan.
            if (section == null || !section.maybeHas(blockState -> replacements.containsKey(blockState.getBlock()))) continue;

            // Sections run upward from the level's minimum Y, 16 blocks each. For example, with
            // minY -64, index 5 starts at -64 + 80 = 16.
            final int sectionY = minY + (sectionIndex * 16);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        final var current = section.getBlockState(x, y, z);
                        final var replacement = replacements.get(current.getBlock());
                        if (replacement == null) continue;

                        pos.set(startX + x, sectionY + y, startZ + z);
                        chunk.setBlockState(pos, replacement, 0);
                        changed = true;
                    }
                }
            }
        }

        // Flags the chunk so the edited blocks are saved with it, only when something was
        // replaced.
        if (changed) chunk.markUnsaved();
    }

    private static Map<Block, BlockState> getReplacements() {
        List<HavenConfig.BlockReplacement> blockReplacements = HavenConfig.getBlockReplacements();
        // An empty rule list returns an empty map without touching the cache.
        if (blockReplacements.isEmpty()) return Map.of();
        // Record equality compares each fromId, fromTag and toId in order, so any config change
        // forces a rebuild.
        if (blockReplacements.equals(cachedBlockReplacements)) return cachedReplacements;

        final var registry = BuiltInRegistries.BLOCK;
        var replacements = new LinkedHashMap<Block, BlockState>();
        for (HavenConfig.BlockReplacement blockReplacement : blockReplacements) {
            // An unknown target id drops the whole entry, tag entries included.
            final var toBlock = registry.getOptional(blockReplacement.toId()).orElse(null);
            if (toBlock == null) {
                HavenGenBlocker.Log("Ignoring unknown block id: " + blockReplacement.toId());
                continue;
            }

            if (blockReplacement.fromTag()) {
                // Later entries overwrite earlier ones for the same block. "minecraft:fern >
                // minecraft:air" followed by "minecraft:fern > minecraft:stone" ends with stone.
                addTagReplacements(registry, replacements, blockReplacement, toBlock.defaultBlockState());
            } else {
                var fromBlock = registry.getOptional(blockReplacement.fromId()).orElse(null);
                if (fromBlock == null) {
                    HavenGenBlocker.Log("Ignoring unknown block id: " + blockReplacement.fromId());
                    continue;
                }

                replacements.put(fromBlock, toBlock.defaultBlockState());
            }
        }

        // The cache is stored even when some entries were ignored, so their warnings are logged
        // once per config change rather than once per chunk.
        cachedBlockReplacements = List.copyOf(blockReplacements);
        cachedReplacements = Map.copyOf(replacements);
        return cachedReplacements;
    }

    private static void addTagReplacements(Registry<Block> blockRegistry, Map<Block, BlockState> replacements,
                                           HavenConfig.BlockReplacement blockReplacement, BlockState replacement) {
        // getTagOrEmpty yields nothing both for an unknown tag and for a tag with no blocks, and
        // both cases get the same log line.
        final var tagKey = TagKey.create(Registries.BLOCK, blockReplacement.fromId());
        boolean found = false;
        for (var blockHolder : blockRegistry.getTagOrEmpty(tagKey)) {
            replacements.put(blockHolder.value(), replacement);
            found = true;
        }
        if (!found) {
            HavenGenBlocker.Log("Ignoring unknown block tag: #" + blockReplacement.fromId());
        }
    }
}
