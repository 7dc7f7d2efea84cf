// The example that does the host's part (what Fabric and the game do) on the stand-ins: it loads the mod
// through fabric.mod.json, starts a server world with a player and a zombie, and drives items and commands.
package net.fabricmc.loader.example;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class ExampleHost {
    private static List<ModMenuApi> modMenu;

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server);
    public final class_3222 player = new class_3222(server, world, "Steve");
    public class_1588 zombie;
    public final class_2170 commands;

    /** Starts the mod once per run, as Fabric does at game start: main, client and modmenu entrypoints. */
    public static synchronized List<ModMenuApi> startMod() {
        if (modMenu == null) {
            FabricLoader loader = FabricLoader.getInstance();
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            modMenu = loader.getEntrypoints("modmenu", ModMenuApi.class);
        }
        return modMenu;
    }

    /** A stone floor at y=0, the player on it facing +z, a zombie three blocks in front; the server's commands. */
    public ExampleHost() {
        startMod();
        for (int x = -32; x <= 32; x++)
            for (int z = -32; z <= 32; z++) world.method_8501(new class_2338(x, 0, z), class_2246.STONE.method_9564());
        player.method_5814(0.5, 1, 0.5);
        world.method_8649(player);
        player.method_31548().setStack(1, new class_1799(class_1802.field_8107, 64));
        spawnZombie();
        commands = new class_2170(class_2170.class_5364.INTEGRATED);
        class_310 client = class_310.method_1551();
        client.server = server;
        client.serverPlayer = player;
    }

    public void spawnZombie() {
        zombie = class_1299.ZOMBIE.method_5883(world, class_3730.field_16461);
        zombie.method_5814(player.method_23317(), 1, player.method_23321() + 3);
        world.method_8649(zombie);
    }

    public static class_1792 item(String id) {
        return class_7923.field_41178.get(class_2960.method_60655("mace_arsenal", id));
    }

    public class_1799 hold(String id) {
        class_1799 stack = new class_1799(item(id));
        player.equip(net.minecraft.class_1304.field_6173, stack);
        return stack;
    }

    /** A right click; while the item holds the hand in use, the world ticks as holding the button does. */
    public class_1269 use() {
        class_1799 stack = player.method_6047();
        if (player.method_7357().method_7904(stack)) return class_1269.field_5811; // the game skips use while cooling down
        class_1269 result = stack.method_7909().method_7836(world, player, class_1268.field_5808);
        for (int i = 0; i < 100 && player.isUsingItem(); i++) world.tick();
        return result;
    }

    /** A melee hit on the target: damage from the held item, then Item.postHit and postDamageEntity when it landed. */
    public boolean hit(class_1309 target) {
        class_1799 stack = player.method_6047();
        // Damage here comes only from attackDamage; the game also adds an item's bonus attack
        // damage, such as the vanilla mace's fall-distance bonus, and enchantment damage.
        boolean landed = target.method_64397(world, world.method_48963().method_48802(player), attackDamage(stack));
        if (landed) {
            stack.method_7909().method_7873(stack, target, player);
            stack.method_7909().method_59978(stack, target, player);
        }
        return landed;
    }

    /** A smash hit: the player is falling when the hit lands. */
    public boolean smash(class_1309 target) {
        target.field_6008 = 0;
        player.field_6017 = 3.0;
        return hit(target);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }

    public int command(String line) {
        return commands.run(new class_2168(player, 4), line);
    }

    static float attackDamage(class_1799 stack) {
        class_9285 mods = stack.method_58694(class_9334.field_49636);
        double damage = 1.0;
        // Every attack-damage modifier is added as a flat amount whatever its operation, whereas
        // the game applies the multiplying operations to the sum.
        if (mods != null) for (class_9285.Entry e : mods.entries) if (e.attribute() == class_5134.field_23721) damage += e.modifier().comp_2449();
        return (float) damage;
    }

    public static void main(String[] args) {
        ExampleHost host = new ExampleHost();
        System.out.println("Loaded mace_arsenal: " + class_7923.field_41178.method_10221(item("firestorm_mace")) + ", mod menu entry " + modMenu);
        // An item id stands alone; a command takes the words after it that are not item ids.
        List<String> runs = new ArrayList<>();
        for (String word : args) {
            if (!word.startsWith("/") && item(word) == null && !runs.isEmpty() && runs.get(runs.size() - 1).startsWith("/")) {
                runs.set(runs.size() - 1, runs.get(runs.size() - 1) + " " + word);
            } else {
                runs.add(word);
            }
        }
        runs.forEach(host::run);
    }

    private void run(String arg) {
        if (!zombie.method_5805()) spawnZombie();
        Snapshot before = new Snapshot();
        System.out.println("== " + arg);
        if (arg.startsWith("/")) {
            System.out.println("result: " + command(arg));
        } else if (item(arg) == null) {
            System.out.println("unknown item " + arg);
            return;
        } else {
            class_1799 stack = hold(arg);
            System.out.println("use: " + use());
            System.out.println("hit landed: " + hit(zombie));
            System.out.println("smash landed: " + smash(zombie));
            tick(40);
            System.out.println("cooldown: " + player.method_7357().remaining(stack) + " ticks");
        }
        before.printChanges();
    }

    /** What the example prints after each argument: the changes since the snapshot. */
    private class Snapshot {
        final int messages = player.messages.size();
        final List<class_1297> entities = new ArrayList<>(world.entities());
        final Map<class_2338, class_2680> blocks = new HashMap<>(world.blocks);
        final Map<String, Integer> particles = new HashMap<>(world.particleCounts), sounds = new HashMap<>(world.soundCounts);

        void printChanges() {
            describe("player", player);
            describe("zombie", zombie);
            player.messages.subList(messages, player.messages.size()).forEach(m -> System.out.println("message: " + m.getString()));
            List<class_1297> spawned = new ArrayList<>(world.entities());
            spawned.removeAll(entities);
            System.out.println("entities spawned: " + spawned);
            Set<class_2338> positions = new HashSet<>(blocks.keySet());
            positions.addAll(world.blocks.keySet());
            System.out.println("blocks changed: " + positions.stream().filter(p -> !Objects.equals(blocks.get(p), world.blocks.get(p))).count());
            System.out.println("particles: " + (total(world.particleCounts) - total(particles)) + ", sounds: " + (total(world.soundCounts) - total(sounds)));
        }

        private void describe(String name, class_1309 e) {
            System.out.printf("%s: health %.1f/%.1f, pos (%.2f, %.2f, %.2f), velocity (%.2f, %.2f, %.2f), fire %d, frozen %d, effects %s%n",
                    name, e.method_6032(), e.method_6063(), e.method_23317(), e.method_23318(), e.method_23321(),
                    e.method_18798().field_1352, e.method_18798().field_1351, e.method_18798().field_1350,
                    e.fireTicks(), e.method_32312(), e.method_6026().stream().map(Object::toString).collect(Collectors.joining(", ", "[", "]")));
        }

        private int total(Map<String, Integer> counts) {
            return counts.values().stream().mapToInt(Integer::intValue).sum();
        }
    }
}
