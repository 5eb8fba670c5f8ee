// Stand-in for NeoForge's config spec: values read from the loaded config, else their defaults.
package net.neoforged.neoforge.common;

import java.util.function.Function;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private UnmodifiableConfig config;

    public void acceptConfig(UnmodifiableConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        // Only a written file shows comments, and this host writes none.
        public Builder comment(String comment) {
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return new ConfigValue<>(spec, path, defaultValue);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }
    }

    public record ConfigValue<T>(ModConfigSpec spec, String path, T defaultValue) {
        public T get() {
            final var config = spec.config;
            // Gives the default before any config is accepted; NeoForge's throws.
            return config != null && config.contains(path) ? config.get(path) : defaultValue;
        }
    }
}
