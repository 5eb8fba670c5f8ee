// Stand-in for FML's registered config: its type, spec and file name.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(ModConfig.Type getType, ModConfigSpec getSpec, String getFileName) {
    public enum Type { COMMON, SERVER }
}
