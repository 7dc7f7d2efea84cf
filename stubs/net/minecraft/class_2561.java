// Stand-in for Minecraft's Text (intermediary class_2561): plain text, translated through class_2477 Language.
package net.minecraft;

public interface class_2561 {
    /** translatable */
    static class_5250 method_43471(String key) { return new class_5250(key, null); }
    /** translatable with arguments for %s / %d */
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, null, args); }
    /** literal */
    static class_5250 method_43470(String text) { return new class_5250(null, text); }

    /** Stand-in: the text as a plain string (translated, arguments and appended parts included). */
    String getString();
}
