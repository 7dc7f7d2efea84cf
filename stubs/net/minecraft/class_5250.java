// Stand-in for Minecraft's MutableText (intermediary class_5250): a literal or translatable text with appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String key, literal;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    /** Stand-in-internal: the formatting last set by formatted(), or null. */
    public class_124 formatting;

    class_5250(String key, String literal, Object... args) { this.key = key; this.literal = literal; this.args = args; }

    /** append */
    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    /** formatted */
    public class_5250 method_27692(class_124 formatting) { this.formatting = formatting; return this; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? literal : class_2477.method_10517().translate(key, args));
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
