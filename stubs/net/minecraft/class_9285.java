// Stand-in for Minecraft's AttributeModifiersComponent (intermediary class_9285): the attribute modifiers an item gives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9285 {
    /** Stand-in-internal: one modifier of an attribute for a slot. */
    public record Entry(class_6880<?> attribute, class_1322 modifier, class_9274 slot) {}

    /** Stand-in-internal: the modifiers, in the order added. */
    public final List<Entry> entries;

    private class_9285(List<Entry> entries) { this.entries = entries; }

    /** builder */
    public static class_9286 method_57480() { return new class_9286(); }

    /** AttributeModifiersComponent.Builder. */
    public static class class_9286 {
        private final List<Entry> entries = new ArrayList<>();

        /** add */
        public class_9286 method_57487(class_6880<?> attribute, class_1322 modifier, class_9274 slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }
        /** build */
        public class_9285 method_57486() { return new class_9285(List.copyOf(entries)); }
    }
}
