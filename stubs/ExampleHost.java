// Example host, a stand-in for the game: starts the mod, loads its config and hands it two chunks.
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.melrilin.havengenblocker.HavenGenBlocker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ExampleHost {
    public static void main(String[] args) {
        final var modBus = BusBuilder.builder().build();
        final var container = new ModContainer();
        new HavenGenBlocker(modBus, container);
        for (var config : container.configs) {
            // A missing file reads as empty, so the defaults stand.
            final var file = Path.of("config", config.getFileName());
            config.getSpec().acceptConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
            modBus.post(new ModConfigEvent(config));
        }

        final var names = List.of("air", "stone", "large_fern", "poppy", "dandelion");
        final var blocks = names.stream().map(name -> BuiltInRegistries.BLOCK.register(Identifier.tryParse(name), new Block())).toList();
        BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, Identifier.tryParse("flowers")), blocks.subList(3, 5));

        // The first chunk is newly generated, the second loaded from disk.
        final var level = new ServerLevel(new MinecraftServer(), new ServerChunkCache(), -64);
        final var chunks = new LevelChunk[2];
        for (int c = 0; c < 2; c++) {
            chunks[c] = new LevelChunk(new ChunkPos(c, 0), level.getMinY(), blocks.get(0).defaultBlockState());
            // Four each of stone, large fern, poppy and dandelion, from Y -64 up.
            for (int i = 0; i < 16; i++) {
                final var pos = new BlockPos.MutableBlockPos().set(c * 16 + i, -64 + 20 * i, 15 - i);
                chunks[c].setBlockState(pos, blocks.get(1 + i % 4).defaultBlockState(), 0);
            }
            level.getChunkSource().loaded.put(chunks[c].getPos(), chunks[c]);
            NeoForge.EVENT_BUS.post(new ChunkEvent.Load(level, chunks[c], c == 0));
        }
        level.getServer().runAllTasks();

        for (var chunk : chunks) {
            final var counts = new TreeMap<String, Integer>();
            for (var section : chunk.getSections()) {
                for (int i = 0; i < 4096; i++) {
                    final var block = section.getBlockState(i & 15, i >> 8, (i >> 4) & 15).getBlock();
                    counts.merge(names.get(blocks.indexOf(block)), 1, Integer::sum);
                }
            }
            System.out.println((chunk == chunks[0] ? "new chunk: " : "chunk from disk: ") + counts
                    + ", marked unsaved: " + chunk.isUnsaved());
        }
    }
}
