// Stand-in for Minecraft's ItemGroup (intermediary class_1761): a creative tab with name, icon and items.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    /** Stand-in-internal: the tab's name. */
    public final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entryCollector;

    private class_1761(class_7913 b) { displayName = b.displayName; icon = b.icon; entryCollector = b.entryCollector; }

    /** Stand-in-internal: the icon stack. */
    public class_1799 icon() { return icon.get(); }

    /** Stand-in-internal: the items the entry collector adds. */
    public List<class_1792> items() {
        List<class_1792> items = new ArrayList<>();
        entryCollector.accept(new class_8128(false), items::add);
        return items;
    }

    /** ItemGroup.Builder. */
    public static class class_7913 {
        /**
         * Stays null if never set; Minecraft's builder starts with empty text.
         */
        private class_2561 displayName;
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> {};

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        /** displayName */
        public class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; }
        /** entries */
        public class_7913 method_47317(class_7914 entryCollector) { this.entryCollector = entryCollector; return this; }
        /** build */
        public class_1761 method_47324() { return new class_1761(this); }
    }

    /** ItemGroup.EntryCollector. */
    public interface class_7914 { void accept(class_8128 displayContext, class_7704 entries); }

    /** ItemGroup.Entries. */
    public interface class_7704 {
        /** add */
        void method_45421(class_1792 item);
    }

    /** ItemGroup.DisplayContext. */
    public record class_8128(boolean hasPermissions) {}
}
