// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, absorption, effects, equipment, attributes; plain, no rendering.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health, absorption, lastDamage;
    private class_1268 activeHand;
    private int itemUseTimeLeft;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    // ---- health
    public float method_6032() { return health; }
    /** canSee: same world, and no solid block between this entity's eyes and the other's. */
    public boolean method_6057(class_1297 other) {
        return other.method_73183() == method_73183() && method_73183().method_17742(new class_3959(method_33571(), other.method_33571(),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }
    public void method_6033(float h) { health = Math.max(0, Math.min(h, method_6063())); }
    public float method_6063() { return (float) method_5996(class_5134.field_23716).value(); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }
    public float absorption() { return absorption; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
    public boolean method_5999() { return method_5864().method_20210(class_3483.field_46232); }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    /**
     * Damage: ALLOW_DAMAGE may cancel; absorption is used up before health; at 0 health ALLOW_DEATH may
     * cancel death, else AFTER_DEATH; AFTER_DAMAGE follows unless the entity died.
     * Any damage inside the hurt cooldown (field_6008 over 10; a damage outside it sets it to 20) deals only what it has over the last one.
     */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (field_6008 > 10 && amount <= lastDamage) return false;
        float full = amount; if (field_6008 > 10) amount -= lastDamage; else field_6008 = 20; lastDamage = full;
        // Unlike Minecraft, no armor, Resistance or enchantment reduction applies here, so the
        // amount left after the cooldown goes straight into absorption and then health.
        float fromAbsorption = Math.min(absorption, amount);
        absorption -= fromAbsorption;
        health = Math.max(0, health - (amount - fromAbsorption));
        if (health <= 0 && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            health = 0;
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            return true;
        }
        // Both damage values are the same amount, and blocked is always false, since this stub has
        // no shields or armor; Fabric passes damage before and after reductions.
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        return true;
    }

    @Override protected void onLand(double fallDistance) {
        if (fallDistance > 3 && method_73183() instanceof class_3218 sw) {
            // A fixed 3-block safe distance with no multiplier, so a 5.2-block fall deals
            // ceil(2.2) = 3; Minecraft also weighs attributes, Jump Boost and Feather Falling.
            method_64397(sw, sw.method_48963().method_48827(), (float) Math.ceil(fallDistance - 3));
        }
    }

    @Override protected double gravity() { return 0.08; }

    // ---- status effects
    public Collection<class_1293> method_6026() { return effects.values(); }

    public boolean method_6092(class_1293 effect) {
        // Listeners get a null context here, unlike Fabric, which passes one.
        if (method_73183() instanceof class_3218
                && !ServerMobEffectEvents.ALLOW_ADD.invoker().allowAdd(effect, this, null)) return false;
        class_1293 old = effects.get(effect.method_5579());
        // A weaker amplifier is turned away outright and not kept as a hidden effect, as Minecraft
        // keeps it.
        if (old != null && (old.amplifier() > effect.amplifier()
                || old.amplifier() == effect.amplifier() && old.duration() >= effect.duration())) return false;
        effects.put(effect.method_5579(), effect);
        if (effect.method_5579() == class_1294.field_5898) absorption = Math.max(absorption, 4 * (effect.amplifier() + 1));
        return true;
    }

    public boolean method_6016(class_6880<class_1291> type) {
        if (type == class_1294.field_5898) absorption = 0;
        return effects.remove(type) != null;
    }

    public boolean method_6012() {
        if (effects.isEmpty()) return false;
        if (effects.containsKey(class_1294.field_5898)) absorption = 0;
        effects.clear();
        return true;
    }

    // ---- equipment and hands
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    /** Puts a stack into an equipment slot (the host uses this to hand out items). */
    public void equip(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public class_1799 method_18808(class_1799 weapon) { return class_1799.field_8037; }
    public boolean method_6101() {
        class_2960 id = class_7923.field_41175.method_10221(method_73183().method_8320(method_24515()).method_26204());
        // Only ladders and vines count, unlike Minecraft's climbable block tag and trapdoor rule.
        return id != null && (id.method_12832().equals("ladder") || id.method_12832().equals("vine"));
    }
    /** Elytra flight; the stand-in has no elytra physics, the host may set it. */
    public boolean gliding;
    public boolean method_6128() { return gliding; }

    /** Starts using the item in this hand; each tick then calls its usageTick until the use time runs out. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) return;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7935(this);
    }
    public boolean isUsingItem() { return activeHand != null; }

    @Override
    public void method_5773() {
        super.method_5773();
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            class_1293 e = it.next();
            if (!e.tickDown()) {
                it.remove();
                if (e.method_5579() == class_1294.field_5898) absorption = 0;
            }
        }
        if (activeHand != null) {
            class_1799 stack = method_5998(activeHand);
            if (stack.method_7960()) activeHand = null;
            else {
                stack.method_7909().method_7852(method_73183(), this, stack, itemUseTimeLeft);
                // Use simply stops when the time runs out; the item's finish-using step that
                // Minecraft runs is never called.
                if (--itemUseTimeLeft <= 0) activeHand = null;
            }
        }
    }
}
