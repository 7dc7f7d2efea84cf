// Stand-in for Minecraft's HungerManager (intermediary class_1702): food level and saturation.
package net.minecraft;

/**
 * Unlike Minecraft's hunger manager, this stub has no exhaustion and no per-tick update.
 */
public class class_1702 {
    private int foodLevel = 20;
    private float saturation = 5.0f;

    public int method_7586() { return foodLevel; }
    public void method_7580(int food) { foodLevel = food; }
    public void method_7581(float sat) { saturation = sat; }
    public float saturation() { return saturation; }
    public boolean method_7587() { return foodLevel < 20; }
    public void method_7585(int food, float sat) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + food));
        saturation = Math.max(0, Math.min(foodLevel, saturation + sat));
    }
}
