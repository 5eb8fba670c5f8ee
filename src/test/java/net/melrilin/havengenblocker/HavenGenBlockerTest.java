/*
 * Drives the HavenGenBlocker mod through stubbed game classes and checks which blocks newly loaded
 * chunks end up with. A static initialiser registers the blocks, binds a flowers tag holding poppy
 * and dandelion, and builds the mod once against a shared mod bus and container. Tests set rules
 * by handing an in-memory blockReplacements list to the shared spec and posting a config event.
 * Each load posts a chunk load event on the game bus, runs the server's queued tasks, and returns
 * the four blocks of the test row.
 */
package net.melrilin.havengenblocker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.IntStream;

import com.electronwill.nightconfig.core.Config;

import net.melrilin.havengenblocker.config.HavenConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The mod keeps its config in static fields: it starts once, and the start test runs first.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HavenGenBlockerTest {
    static final Block air = block("air"), stone = block("stone"), fern = block("large_fern"),
            poppy = block("poppy"), dandelion = block("dandelion"), dirt = block("dirt");
    /**
     * Min Y -64 must match the value load gives each chunk, since section and layer indexes are
     * measured from it.
     */
    static final ServerLevel level = new ServerLevel(new MinecraftServer(), new ServerChunkCache(), -64);
    static final ModContainer container = new ModContainer();
    static final IEventBus modBus = BusBuilder.builder().build();
    /**
     * Counts loads so each chunk gets its own X and never finds one left in the chunk cache by an
     * earlier load.
     */
    static int chunks;

    static {
        // Runs after the field initialisers above, so the blocks exist when the tag is bound; the
        // mod is then built once for every test.
        BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, Identifier.tryParse("flowers")), List.of(poppy, dandelion));
        new HavenGenBlocker(modBus, container);
    }

    static Block block(String name) {
        return BuiltInRegistries.BLOCK.register(Identifier.tryParse(name), new Block());
    }

    /**
     * A COMMON event here equals the registered config, as ModConfig is a record; a SERVER one
     * names a config the mod never registered.
     */
    static void configure(ModConfig.Type type, String... entries) {
        final var config = Config.inMemory();
        config.set("blockReplacements", List.of(entries));
        HavenGenBlocker.configSpec.acceptConfig(config);
        modBus.post(new ModConfigEvent(new ModConfig(type, HavenGenBlocker.configSpec, "HavenGenBlocker.toml")));
    }

    /** Hands over a chunk with fern, poppy, dandelion and stone at Y 17; gives back what is there after. */
    static List<Block> load(Level eventLevel, boolean newChunk, boolean unloadFirst, boolean unsaved) {
        // The first load gets X 1, so its blocks start at X 16 and Z -32.
        final var pos = new ChunkPos(++chunks, -2);
        final var chunk = new LevelChunk(pos, -64, air.defaultBlockState());
        for (int x = 0; x < 4; x++) {
            // Block Z is -32 + 9 = -23, and -23 & 15 is 9, so the row sits at local x 0 to 3, z 9.
            final var at = new BlockPos.MutableBlockPos().set(pos.getMinBlockX() + x, 17, pos.getMinBlockZ() + 9);
            chunk.setBlockState(at, List.of(fern, poppy, dandelion, stone).get(x).defaultBlockState(), 0);
        }
        level.getChunkSource().loaded.put(pos, chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(eventLevel, chunk, newChunk));
        // With unloadFirst the chunk leaves the cache after the event but before the queued tasks
        // run.
        if (unloadFirst) level.getChunkSource().loaded.remove(pos);
        level.getServer().runAllTasks();
        // Expected true only where a block was replaced.
        assertEquals(unsaved, chunk.isUnsaved());
        // Y 17 is 81 above -64: section 5, its second layer.
        return IntStream.range(0, 4).mapToObj(x -> chunk.getSections()[5].getBlockState(x, 1, 9).getBlock()).toList();
    }

    static List<Block> loadNew() {
        return load(level, true, false, true);
    }

    @Test
    @Order(1)
    void startRegistersTheCommonConfigAndTheChunkHandlerWithTheDefaultRule() {
        final var common = new ModConfig(ModConfig.Type.COMMON, HavenGenBlocker.configSpec, "HavenGenBlocker.toml");
        assertEquals(List.of(common), container.configs);

        // Before the common config, and with no entries in it, the default rule applies.
        configure(ModConfig.Type.SERVER, "poppy > stone");
        // The default rule turns large fern to air, and the SERVER entry sending poppy to stone
        // has no effect.
        assertEquals(List.of(air, poppy, dandelion, stone), loadNew());
        HavenGenBlocker.configSpec.acceptConfig(Config.inMemory());
        modBus.post(new ModConfigEvent(common));
        // An empty common config still leaves the default rule.
        assertEquals(List.of(air, poppy, dandelion, stone), loadNew());
    }

    @Test
    void configEventSetsTheRulesForNewChunksByIdAndTag() {
        configure(ModConfig.Type.COMMON, "minecraft:large_fern > minecraft:air", "#minecraft:flowers > minecraft:stone");
        assertEquals(List.of(air, stone, stone, stone), loadNew());
        configure(ModConfig.Type.COMMON, "poppy > large_fern");
        // A non-empty list replaces the default, so large fern now stays.
        assertEquals(List.of(fern, fern, dandelion, stone), loadNew());
    }

    @Test
    void invalidEntriesAndUnknownIdsAreSkippedAndLaterEntriesOverrideEarlierOnes() {
        configure(ModConfig.Type.COMMON, "# minecraft:flowers > minecraft:stone", "minecraft:stone > #minecraft:flowers",
                "minecraft:large_fern", "large_fern > air > stone", "minecraft:Large_fern > air",
                "large_fern > nothing", "nothing > air", "#nothing > air", "poppy > dirt");
        assertEquals(5, HavenConfig.getBlockReplacements().size());
        // Only the spaced tag entry can turn dandelion to stone, and the last entry then sends
        // poppy to dirt instead.
        assertEquals(List.of(fern, dirt, stone, stone), loadNew());
    }

    @Test
    void chunksFromDiskOtherLevelsUnloadedOrWithNothingToReplaceAreLeftAlone() {
        final var unchanged = List.of(fern, poppy, dandelion, stone);
        configure(ModConfig.Type.COMMON, "large_fern > air");
        // In order: a chunk from disk, a level other than the server level, a chunk unloaded
        // before the tasks run, and a rule matching none of the blocks.
        assertEquals(unchanged, load(level, false, false, false));
        assertEquals(unchanged, load(new Level() {}, true, false, false));
        assertEquals(unchanged, load(level, true, true, false));
        configure(ModConfig.Type.COMMON, "dirt > air");
        assertEquals(unchanged, load(level, true, false, false));
    }
}
