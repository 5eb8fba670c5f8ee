/*
 * Holds the block replacement rules as raw "from > to" strings and as parsed records. bake copies
 * the strings from ServerConfig and parses them when the common config loads. getBlockReplacements
 * parses lazily if no bake has happened yet. Entries that do not parse are logged and dropped.
 */
package net.melrilin.havengenblocker.config;

import java.util.ArrayList;
import java.util.List;

import net.melrilin.havengenblocker.HavenGenBlocker;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.config.ModConfig;

public class HavenConfig {
    /**
     * Uses the same default string as ServerConfig, so a parsed list exists even before the first
     * bake.
     */
    public static List<String> blockReplacements = List.of("minecraft:large_fern > minecraft:air");
    private static List<BlockReplacement> parsedBlockReplacements = List.of();

    public static void bake(ModConfig config) {
        // Other config types are ignored; the rules live only in the common config.
        if (config.getType() == ModConfig.Type.COMMON) {
            blockReplacements = new ArrayList<>(HavenGenBlocker.s_config.blockReplacements.get());
            parsedBlockReplacements = readBlockReplacements(blockReplacements);
        }
    }

    public static List<BlockReplacement> getBlockReplacements() {
        // Parses the raw strings when no bake has filled the parsed list yet.
        if (parsedBlockReplacements.isEmpty() && !blockReplacements.isEmpty()) {
            parsedBlockReplacements = readBlockReplacements(blockReplacements);
        }
        return parsedBlockReplacements;
    }

    private static List<BlockReplacement> readBlockReplacements(List<String> entries) {
        var replacements = new ArrayList<BlockReplacement>();
        for (String entry : entries) {
            var replacement = readBlockReplacement(entry);
            if (replacement != null) replacements.add(replacement);
        }
        return List.copyOf(replacements);
    }

    private static BlockReplacement readBlockReplacement(String entry) {
        // The split limit of 2 sends everything after the first > to the right side. An entry
        // without > yields one part and is rejected.
        final String[] parts = entry.split(">", 2);
        if (parts.length != 2) {
            HavenGenBlocker.Log("Ignoring invalid block replacement: " + entry);
            return null;
        }

        String fromText = parts[0].trim();
        final String toText = parts[1].trim();
        // A # marks a block tag, allowed only on the left. For example "#minecraft:flowers >
        // minecraft:air" gives fromTag true and fromText "minecraft:flowers".
        final boolean fromTag = fromText.startsWith("#");
        if (toText.startsWith("#")) {
            HavenGenBlocker.Log("Ignoring block replacement with tag on the right side: " + entry);
            return null;
        }

        if (fromTag) {
            fromText = fromText.substring(1).trim();
        }

        final Identifier fromId = Identifier.tryParse(fromText);
        final Identifier toId = Identifier.tryParse(toText);
        // tryParse yields null for text that is not a valid identifier, so such entries are logged
        // and skipped.
        if (fromId == null || toId == null) {
            HavenGenBlocker.Log("Ignoring invalid block replacement: " + entry);
            return null;
        }

        return new BlockReplacement(fromId, fromTag, toId);
    }

    /**
     * GeneratedBlockRemover compares lists of these records with equals to decide whether to
     * rebuild its cache.
     */
    public record BlockReplacement(Identifier fromId, boolean fromTag, Identifier toId) {}
}
