// Stand-in for Minecraft's DustParticleEffect: dust of one colour (0xRRGGBB) and scale.
package net.minecraft;

public class class_2390 implements class_2394 {
    public final int color;
    public final float scale;

    public class_2390(int color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public String toString() {
        return String.format("dust #%06X scale %s", color, scale);
    }
}
