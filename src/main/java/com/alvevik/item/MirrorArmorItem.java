/*
 * Provides four mirror armor pieces from one item class, told apart by an ArmorPiece value that
 * only steers the per-slot passives and the tooltip. Right-clicking a piece off cooldown opens a
 * timed mirror matrix whose end time is stored in a static map keyed by player UUID, and
 * isMatrixActive compares that end time with the world time. The static handleDamageReaction reads
 * the equipped piece count and the matrix state to send part or all of incoming damage back at a
 * living attacker. Pieces are counted by comparing equipped items with the ModItems entries, not
 * by the piece field.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class MirrorArmorItem extends class_1792 {
    // Game time at which each player's mirror matrix ends
    public static final Map<UUID, Long> MIRROR_MATRIX_EXPIRY = new ConcurrentHashMap<>();

    public enum ArmorPiece {
        HELMET,
        CHESTPLATE,
        LEGGINGS,
        BOOTS
    }

    private final ArmorPiece piece;

    public MirrorArmorItem(class_1792.class_1793 settings) {
        // The one-argument form defaults to the chestplate, which gets the chest passives and the
        // four-line tooltip.
        this(settings, ArmorPiece.CHESTPLATE);
    }

    public MirrorArmorItem(class_1792.class_1793 settings, ArmorPiece piece) {
        super(settings);
        this.piece = piece;
    }

    public ArmorPiece getPiece() {
        return piece;
    }

    public static boolean isMatrixActive(UUID uuid, long gameTime) {
        Long exp = MIRROR_MATRIX_EXPIRY.get(uuid);
        // The end tick is exclusive: activated at time 1000 for 100 ticks, the matrix is active
        // from 1000 through 1099; a player with no entry reads as inactive.
        return exp != null && gameTime < exp;
    }

    public static int getMirrorPiecesCount(class_1309 entity) {
        if (entity == null) return 0;
        int count = 0;
        // Each slot is checked only against its matching ModItems piece, so a piece in another
        // slot or in the inventory does not count; a null entity counts as zero, which makes
        // isWearing and isFullSet false.
        if (entity.method_6118(class_1304.field_6169).method_31574(ModItems.MIRROR_HELMET)) count++;
        if (entity.method_6118(class_1304.field_6174).method_31574(ModItems.MIRROR_ARMOR)) count++;
        if (entity.method_6118(class_1304.field_6172).method_31574(ModItems.MIRROR_LEGGINGS)) count++;
        if (entity.method_6118(class_1304.field_6166).method_31574(ModItems.MIRROR_BOOTS)) count++;
        return count;
    }

    public static boolean isWearing(class_1309 entity) {
        return getMirrorPiecesCount(entity) > 0;
    }

    public static boolean isFullSet(class_1309 entity) {
        // Only four slots are counted, so a full set means all four pieces worn.
        return getMirrorPiecesCount(entity) >= 4;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While this stack is cooling down the call passes on both sides without effect.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_21466;
        }

        // Only the server opens the matrix; the client falls through to pass.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            boolean hasAgh = AghanimHelper.hasAghanim(user);
            boolean fullSet = isFullSet(user);

            // 1. Activate the matrix: 5s, 7s with full set, 9s with Aghanim's
            long durationTicks = hasAgh ? 180L : (fullSet ? 140L : 100L);
            // Aghanim's takes precedence over the full set, giving 180, 140 or 100 ticks, which
            // are added to the current game time to form the stored end time.
            MIRROR_MATRIX_EXPIRY.put(user.method_5667(), serverWorld.method_75260() + durationTicks);

            // 2. Dispel debuffs
            user.method_6016(class_1294.field_5899);
            user.method_6016(class_1294.field_5920);
            user.method_6016(class_1294.field_5909);
            user.method_6016(class_1294.field_5911);
            user.method_6016(class_1294.field_5901);
            user.method_6016(class_1294.field_5919);
            user.method_6016(class_1294.field_38092);
            user.method_6016(class_1294.field_5916);

            // 3. Grant mobility/protection
            user.method_6092(new class_1293(class_1294.field_5907, (int) durationTicks, hasAgh ? 3 : 2, false, false, true));
            // This and the effect above last exactly as long as the matrix; the flags hide their
            // particles but keep the HUD icon, and Aghanim's raises each amplifier by one.
            user.method_6092(new class_1293(class_1294.field_5904, (int) durationTicks, hasAgh ? 2 : 1, false, false, true));

            // 4. Sounds
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, class_3419.field_15248, 2.0f, 1.2f);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14891, class_3419.field_15248, 1.5f, 1.4f);
            // This call takes the sound as a registry entry, unlike the two calls above, which
            // take the sound event directly.
            serverWorld.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15150, class_3419.field_15248, 1.5f, 0.9f);

            // 5. Particles
            serverWorld.method_65096(class_2398.field_11207, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 45, 0.6, 0.8, 0.6, 0.12);
            serverWorld.method_65096(class_2398.field_23190, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 35, 0.5, 0.8, 0.5, 0.1);

            user.method_7353(class_2561.method_43471("message.mace_arsenal.mirror_armor.matrix_active"), true);

            // 6. Cooldown: 22.5s, 16s with Aghanim's
            int baseCd = hasAgh ? 320 : 450;
            // The base is 450 ticks (22.5 s), or 320 ticks (16 s) with Aghanim's, and it passes
            // through AghanimHelper.getAdjustedCooldown for this user before being set on the
            // stack.
            int cd = AghanimHelper.getAdjustedCooldown(user, baseCd);
            user.method_7357().method_62835(stack, cd);

            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    public static void handleDamageReaction(class_3218 world, class_1309 victim, class_1282 source, float amount) {
        // A null victim or zero or negative damage returns at once.
        if (victim == null || amount <= 0) return;

        int count = getMirrorPiecesCount(victim);
        if (count > 0) {
            class_1297 attackerEntity = source.method_5529();
            // Only a living attacker other than the victim is hit back, so damage with no
            // attacking entity and self-inflicted damage reflect nothing.
            if (attackerEntity instanceof class_1309 attacker && attacker != victim) {
                boolean active = isMatrixActive(victim.method_5667(), world.method_75260());
                boolean hasAgh = AghanimHelper.hasAghanim(victim);
                boolean fullSet = isFullSet(victim);

                // Base 15% reflection, +10% per piece, +15% full set, +25% Aghanim's
                float passiveRatio = 0.15f + (count * 0.10f);
                // Worked example: two pieces give 0.15 + 0.20 = 0.35, and a full set with
                // Aghanim's gives 0.15 + 0.40 + 0.15 + 0.25 = 0.95.
                if (fullSet) passiveRatio += 0.15f;
                if (hasAgh) passiveRatio += 0.25f;

                // An active matrix ignores the passive ratio and reflects 100%, or 150% with
                // Aghanim's.
                float reflectionRatio = active ? (hasAgh ? 1.5f : 1.0f) : passiveRatio;
                // At least 1 damage is reflected: a 2-damage hit at 0.35 gives 0.7, which is
                // raised to 1.
                float reflectedDamage = Math.max(1.0f, amount * reflectionRatio);

                // The damage source is built from the victim, so the victim is credited as its
                // cause.
                attacker.method_64397(world, world.method_48963().method_48818(victim), reflectedDamage);

                // Counter infliction
                if (active && hasAgh) {
                    // Active matrix with Aghanim's = Blindness + Weakness
                    attacker.method_6092(new class_1293(class_1294.field_5919, 80, 0));
                    attacker.method_6092(new class_1293(class_1294.field_5911, 80, 2));
                } else if (fullSet) {
                    // This branch runs only when the Aghanim's-backed matrix branch did not, so a
                    // full set with that active matrix gets only the blindness and weakness, and a
                    // partial set gets no effect at all outside it.
                    attacker.method_6092(new class_1293(class_1294.field_5909, 40, 1));
                }

                // Reflect particles / sound
                if (active) {
                    // Active reflection plays two louder sounds, at victim and attacker, with
                    // denser particles; passive reflection plays one sound at the victim and a
                    // lighter burst on the attacker.
                    world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), class_3417.field_43154, class_3419.field_15248, 1.8f, 1.3f);
                    world.method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14663, class_3419.field_15248, 1.5f, 1.2f);
                    world.method_65096(class_2398.field_23190, attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(), 30, 0.4, 0.6, 0.4, 0.15);
                    world.method_65096(class_2398.field_11209, attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(), 15, 0.3, 0.4, 0.3, 0.1);
                } else {
                    world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), class_3417.field_26980, class_3419.field_15248, 1.2f, 1.4f);
                    world.method_65096(class_2398.field_11208, attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(), 15, 0.3, 0.5, 0.3, 0.1);
                }
            }
        }
    }

    // Passives of each worn piece
    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        // Only players get the passives; any other holder stops here after the base tick.
        if (!(entity instanceof class_1657 player)) return;

        // Each branch needs both this item's piece and its matching equipment slot, so a piece in
        // the inventory or another slot gives nothing, and the full-set checks run once per tick
        // from the chest slot alone.
        if (piece == ArmorPiece.CHESTPLATE && slot == class_1304.field_6174) {
            boolean fullSet = isFullSet(player);

            // Full set: resistance, plus speed with Aghanim's
            if (fullSet && world.method_75260() % 40 == 0) {
                // Checked every 40 game ticks and granted for 60, so each refresh lands 20 ticks
                // before the effect would end and it does not lapse between refreshes.
                player.method_6092(new class_1293(class_1294.field_5907, 60, 0, false, false, true));
                if (AghanimHelper.hasAghanim(player)) {
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false, true));
                }
            }

            // Ambient particles during active matrix
            if (isMatrixActive(player.method_5667(), world.method_75260()) && world.method_75260() % 4 == 0) {
                // Three particles every fourth tick while the matrix is running.
                world.method_65096(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 3, 0.4, 0.6, 0.4, 0.05);
            }
        } else if (piece == ArmorPiece.HELMET && slot == class_1304.field_6169) {
            if (AghanimHelper.hasAghanim(player) && world.method_75260() % 80 == 0) {
                // Granted for 220 ticks and renewed every 80, so at least 140 ticks remain at each
                // refresh.
                player.method_6092(new class_1293(class_1294.field_5925, 220, 0, false, false, true));
            }
        } else if (piece == ArmorPiece.LEGGINGS && slot == class_1304.field_6172) {
            // Same 40-tick cadence as the chest passives, with a 60-tick effect renewed before it
            // runs out.
            if (AghanimHelper.hasAghanim(player) && world.method_75260() % 40 == 0) {
                // Leggings Aghanim's bonus: speed
                player.method_6092(new class_1293(class_1294.field_5904, 60, 1, false, false, true));
            }
        } else if (piece == ArmorPiece.BOOTS && slot == class_1304.field_6166) {
            if (AghanimHelper.hasAghanim(player) && world.method_75260() % 40 == 0) {
                // Boots Aghanim's bonus: slow falling
                player.method_6092(new class_1293(class_1294.field_5906, 60, 0, false, false, true));
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // The chestplate, and any value not listed, takes the last branch with four lines; every
        // piece then gets the shared full-set line, followed by the base class's tooltip.
        if (piece == ArmorPiece.HELMET) {
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_helmet.1"));
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_helmet.2"));
        } else if (piece == ArmorPiece.LEGGINGS) {
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_leggings.1"));
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_leggings.2"));
        } else if (piece == ArmorPiece.BOOTS) {
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_boots.1"));
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_boots.2"));
        } else {
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_armor.1"));
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_armor.2"));
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_armor.3"));
            textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_armor.4"));
        }
        textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.mirror_armor.full_set"));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
