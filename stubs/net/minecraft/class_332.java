// Stand-in for Minecraft's DrawContext (intermediary class_332): records the text drawn into it; nothing is rendered.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_332 {
    /** Stand-in: one line of text drawn centred on centerX. */
    public record DrawnText(String text, int centerX, int y, int color) {
    }

    private final List<DrawnText> drawn = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add(new DrawnText(text.getString(), centerX, y, color));
    }

    /** Stand-in: all text drawn so far, in order. */
    public List<DrawnText> drawnTexts() {
        return Collections.unmodifiableList(drawn);
    }
}
