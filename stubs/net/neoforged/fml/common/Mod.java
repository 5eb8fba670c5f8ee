// Stand-in for FML's mod annotation, naming the mod id of the class the host constructs.
package net.neoforged.fml.common;

/**
 * Class-file retention here; FML's is kept at runtime.
 */
public @interface Mod {
    String value();
}
