// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a box on screen with a message; draws its message when rendered.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** Stand-in: the message currently shown on the widget. */
    public class_2561 message() {
        return message;
    }

    /** Draws the message centred in the widget's box. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
