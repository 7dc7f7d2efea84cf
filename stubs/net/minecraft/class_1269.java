// Stand-in for Minecraft's ActionResult (intermediary class_1269): the result of using an item.
package net.minecraft;

public enum class_1269 {
    field_5811("PASS"), field_5812("SUCCESS"), field_5814("FAIL"), field_21466("CONSUME");

    private final String name;
    class_1269(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
