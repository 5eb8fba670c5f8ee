// Stand-in for Minecraft's registry: entries by id, and tags the host binds.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    /**
     * Registering an id again replaces the entry here, unlike Minecraft's registry, which rejects
     * a duplicate key.
     */
    public T register(Identifier id, T value) {
        entries.put(id, value);
        return value;
    }

    public void bindTag(TagKey<T> tag, List<T> values) {
        tags.put(tag, values.stream().map(Holder::new).toList());
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, List.of());
    }
}
