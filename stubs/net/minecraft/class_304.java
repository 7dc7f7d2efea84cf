// Stand-in for Minecraft's KeyBinding (intermediary class_304): a key that is held down or not.
package net.minecraft;

public class class_304 {
    private boolean pressed;

    public boolean method_1434() {
        return pressed;
    }

    /** Stand-in: press (true) or release (false) the key. */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
