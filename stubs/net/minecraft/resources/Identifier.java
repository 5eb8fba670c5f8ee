// Stand-in for Minecraft's namespaced id, "namespace:path".
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /** Gives null when a character is not allowed; a bare path takes the namespace "minecraft". */
    public static Identifier tryParse(String text) {
        final int colon = text.indexOf(':');
        final String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        final String path = text.substring(colon + 1);
        return isValid(namespace, "_-.") && isValid(path, "_-./") ? new Identifier(namespace, path) : null;
    }

    private static boolean isValid(String text, String allowed) {
        return text.chars().allMatch(c -> (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || allowed.indexOf(c) >= 0);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
