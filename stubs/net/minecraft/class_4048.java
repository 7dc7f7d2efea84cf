// Stand-in for Minecraft's EntityDimensions (intermediary class_4048): width, height and eye height.
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight) {
    public class_238 method_30757(class_243 pos) {
        double r = width / 2.0;
        return new class_238(pos.field_1352 - r, pos.field_1351, pos.field_1350 - r, pos.field_1352 + r, pos.field_1351 + height, pos.field_1350 + r);
    }
}
