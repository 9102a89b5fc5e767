// Stand-in for Minecraft's Vec3d.
package net.minecraft;

public class class_243 {
    public final double field_1352;
    /**
     * Private here, while Minecraft's vector makes y public like x and z.
     */
    private final double y;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        this.y = y;
        field_1350 = z;
    }

    public double method_1033() {
        return Math.sqrt(field_1352 * field_1352 + y * y + field_1350 * field_1350);
    }

    public class_243 method_1029() {
        double length = method_1033();
        return length < 1.0E-5 ? new class_243(0, 0, 0) : new class_243(field_1352 / length, y / length, field_1350 / length);
    }
}
