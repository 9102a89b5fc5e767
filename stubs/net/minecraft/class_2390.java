// Stand-in for Minecraft's DustParticleEffect.
package net.minecraft;

/**
 * Scale unclamped here, unlike Minecraft's.
 */
public record class_2390(int color, float scale) implements class_2394 {
    @Override
    public String toString() {
        return String.format("dust #%06X scale %s", color, scale);
    }
}
