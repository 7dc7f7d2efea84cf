// Stand-in for Minecraft's Language (intermediary class_2477): the mod's en_us.json translations from the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads only the mod's en_us.json from the classpath, never the game's or resource packs' language
 * files, so a missing file leaves every key untranslated.
 */
public class class_2477 {
    /**
     * %d is also filled here, while the game's translatable text accepts only %s, %n$s and %%.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    private class_2477() {
        try (InputStream in = class_2477.class.getClassLoader().getResourceAsStream("assets/mace_arsenal/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** getInstance */
    public static class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    /** hasTranslation */
    public boolean method_4678(String key) { return translations.containsKey(key); }

    /** Stand-in-internal: the translation of key (the key itself when missing) with %s / %d / %n$s filled from args. */
    public String translate(String key, Object... args) {
        String format = translations.get(key);
        if (format == null) return key;
        Matcher m = ARG.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String put;
            if (m.group(2).equals("%")) put = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i < args.length ? args[i] : "";
                put = a instanceof class_2561 t ? t.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(put));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
