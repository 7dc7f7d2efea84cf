// Stand-in for Fabric Loader's FabricLoader: config folder, loaded-mod check and entrypoints read from fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Mods present besides those found in fabric.mod.json files; Cloth Config can be switched off by a test. */
    private final Set<String> switchedOn = new LinkedHashSet<>(List.of("fabricloader", "fabric-api", "minecraft", "cloth-config"));
    private final Set<String> switchedOff = new LinkedHashSet<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game folder's config/ folder (game folder: system property fabric.gameDir, else the working directory); created if missing. */
    public Path getConfigDir() {
        String gameDir = System.getProperty("fabric.gameDir");
        Path base = gameDir != null ? Paths.get(gameDir) : Paths.get("");
        Path config = base.toAbsolutePath().resolve("config");
        try {
            Files.createDirectories(config);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config folder " + config, e);
        }
        return config;
    }

    public boolean isModLoaded(String id) {
        if (switchedOff.contains(id)) {
            return false;
        }
        // Ids in switchedOn, cloth-config among them, count as loaded with no such mod present;
        // Fabric Loader reports only mods it actually loaded.
        if (switchedOn.contains(id)) {
            return true;
        }
        for (JsonObject mod : modJsons()) {
            if (mod.has("id") && id.equals(mod.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Stand-in switch: mark a mod as present or absent (e.g. "cloth-config", false). */
    public void setModLoaded(String id, boolean loaded) {
        if (loaded) {
            switchedOff.remove(id);
            switchedOn.add(id);
        } else {
            switchedOn.remove(id);
            switchedOff.add(id);
        }
    }

    /** Creates, in file order, every class named under "entrypoints" -> key in the fabric.mod.json files on the classpath. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : modJsons()) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) {
                continue;
            }
            JsonArray names = mod.getAsJsonObject("entrypoints").getAsJsonArray(key);
            for (JsonElement element : names) {
                String className = element.isJsonObject()
                    ? element.getAsJsonObject().get("value").getAsString()
                    : element.getAsString();
                result.add(create(className, type, key));
            }
        }
        return result;
    }

    private static <T> T create(String className, Class<T> type, String key) {
        try {
            // Only a no-argument constructor is used and an "adapter" key is ignored; Fabric
            // Loader's default adapter also accepts Class::member references to a static method or
            // field.
            Class<?> cls = Class.forName(className, true, FabricLoader.class.getClassLoader());
            if (!type.isAssignableFrom(cls)) {
                throw new IllegalStateException("Entrypoint '" + key + "' class " + className + " is not a " + type.getName());
            }
            return type.cast(cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint '" + key + "' class " + className, e);
        }
    }

    private static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            // Reads and parses every fabric.mod.json again on each call, where Fabric Loader reads
            // mod metadata once at start.
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }
}
