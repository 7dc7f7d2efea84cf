/*
 * Hooks the mod's item behaviour into Fabric server events at startup. It loads config, registers
 * blocks, items and a command, and adds a client-to-server double-jump packet. It then adds
 * listeners for damage, death, post-damage, post-death, effect application and world ticks. Each
 * listener hands off to static helpers on the item classes, so the order of checks decides
 * precedence. In the damage gate the first check that returns false cancels the hit, and death is
 * averted by Unholy Rage, then Aeon Disk, then the first talisman not on cooldown. A static flag
 * keeps the post-damage bonus hits from re-triggering themselves.
 */
package com.alvevik;

import com.alvevik.block.ModBlocks;
import com.alvevik.command.RefreshCooldownCommand;
import com.alvevik.config.ModConfig;
import com.alvevik.item.AeonDiskItem;
import com.alvevik.item.AnarchyOrbItem;
import com.alvevik.item.AssaultCuirassItem;
import com.alvevik.item.BlackKingBarItem;
import com.alvevik.item.BladeMailItem;
import com.alvevik.item.BloodthornItem;
import com.alvevik.item.BonesmashingHammerItem;
import com.alvevik.item.DesolatorItem;
import com.alvevik.item.DiffusalBladeItem;
import com.alvevik.item.EmeraldMaceItem;
import com.alvevik.item.EulScepterItem;
import com.alvevik.item.EvasionTalismanItem;
import com.alvevik.item.GhostTalismanItem;
import com.alvevik.item.HealingSalveItem;
import com.alvevik.item.HeartOfTarrasqueItem;
import com.alvevik.item.LotusOrbItem;
import com.alvevik.item.MaceArmorItem;
import com.alvevik.item.MirrorArmorItem;
import com.alvevik.item.MjollnirMaceItem;
import com.alvevik.item.ModItems;
import com.alvevik.item.NullifierBladeItem;
import com.alvevik.item.OctarineCoreItem;
import com.alvevik.item.SatanicMaskItem;
import com.alvevik.item.SkadiOrbItem;
import com.alvevik.item.SkullBasherItem;
import com.alvevik.item.SpeedBootsItem;
import com.alvevik.item.StormTalismanItem;
import com.alvevik.item.VampiricTalismanItem;
import com.alvevik.network.DoubleJumpPayload;
import com.alvevik.util.AghanimHelper;
import com.alvevik.util.PassiveInventoryManager;
import com.alvevik.util.RequiemWaveManager;
import com.alvevik.util.TemporaryBlockManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_8103;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlveVikMod implements ModInitializer {
    /**
     * Serves as the namespace for every identifier built by id() and as the logger name.
     */
    public static final String MOD_ID = "mace_arsenal";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * One static flag shared by all entities and worlds. It is true only while a nested bonus hit
     * is being dealt in the post-damage listener, which runs that same listener again for the
     * nested hit.
     */
    private static boolean dealingExtraMagic;

    /**
     * Pairs MOD_ID as the namespace with the given path, so every identifier the mod builds
     * through here shares the mace_arsenal namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Mace Arsenal Mod 3.2.1 for Minecraft 1.21.11!");

        // Load configurations
        ModConfig.load();

        // Initialize Registry Blocks
        ModBlocks.initialize();

        // Initialize Registry Items
        ModItems.initialize();

        // Initialize and register server-side Commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Runs each time the command callback fires, so the command is added to every
            // dispatcher the server builds.
            RefreshCooldownCommand.register(dispatcher);
        });

        // Tick Bloodthorn soul rend
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Fires once per world at the end of its tick; the second END_WORLD_TICK listener
            // registered further down runs separately for the same world.
            BloodthornItem.tickSoulRend(world);
        });

        // Register custom payload/C2S networking
        PayloadTypeRegistry.playC2S().register(DoubleJumpPayload.TYPE, DoubleJumpPayload.CODEC);
        // The payload type and codec are registered just before this receiver so that incoming
        // double-jump packets of that type can be decoded and routed here.
        ServerPlayNetworking.registerGlobalReceiver(DoubleJumpPayload.TYPE, (payload, context) -> {
            // Hands the jump to the server's executor so it runs as a server task instead of
            // inside the packet callback itself.
            context.server().execute(() -> {
                SpeedBootsItem.performDoubleJump(context.player());
            });
        });

        // Register damage intercept event for damage armor negations and local features
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, damageSource, amount) -> {
            // Entities inside a cyclone take no damage
            if (EulScepterItem.isInCyclone(entity, entity.method_73183().method_75260())) {
                // Returning false from ALLOW_DAMAGE drops the hit entirely. Because this check
                // comes first, a cycloned entity also skips reflection, dodge and the boots
                // landing effect.
                return false;
            }

            // Reflect Projectiles/Ranged attacks
            if (damageSource.method_48789(class_8103.field_42247)) {
                // Applies only to sources in the projectile tag checked here, and only while
                // Mirror Armor's matrix or Lotus Orb's echo shell is up.
                if (MirrorArmorItem.isMatrixActive(entity.method_5667(), entity.method_73183().method_75260()) || LotusOrbItem.hasEchoShell(entity, entity.method_73183().method_75260())) {
                    class_1297 attacker = damageSource.method_5529();
                    // Sends the same amount back to a living shooter other than the target. If the
                    // attacker is missing or not living, nothing is reflected, yet the hit is
                    // still negated below.
                    if (attacker instanceof class_1309 shooter && shooter != entity) {
                        if (entity.method_73183() instanceof class_3218 sl) {
                            shooter.method_64397(sl, sl.method_48963().method_48831(), amount);
                        }
                    }
                    return false; // Reflect projectile and negate damage
                }
            }

            // Ghost Talisman immunity
            if (GhostTalismanItem.isGhostForm(entity)) {
                // In ghost form every source is cancelled except those carrying the tag checked
                // here, which pass on to the remaining checks.
                if (!damageSource.method_48789(class_8103.field_42242)) {
                    return false;
                }
            }
            
            // Evasion Talisman dodge
            if (EvasionTalismanItem.shouldDodgeAttack(entity)) {
                // Runs for every source that got this far, fall damage included, so a successful
                // dodge also cancels a fall.
                return false;
            }

            // Fall damage negation from Mace boots or Storm Talisman
            if (damageSource.method_48789(class_8103.field_42250)) {
                // Boots win over the Storm Talisman: they trigger the landing effect on a server
                // level and then cancel. The talisman only cancels, with no landing effect.
                if (MaceArmorItem.hasBoots(entity)) {
                    if (entity.method_73183() instanceof class_3218 serverLevel) {
                        MaceArmorItem.handleBootsLanding(serverLevel, entity);
                    }
                    return false;
                }
                if (StormTalismanItem.hasFallImmunity(entity)) {
                    return false;
                }
            }
            // No check claimed the hit, so the damage goes through unchanged.
            return true;
        });

        // Register AllowDeath Event for Aeon Disk and Fatal Totem triggers
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            // Only players on a server level can be saved; every other entity dies normally.
            if (entity instanceof class_1657 player) {
                if (player.method_73183() instanceof class_3218 serverLevel) {
                    // Scan hands and inventory for Aeon Disk
                    class_1799 mainHand = player.method_6047();
                    class_1799 offHand = player.method_6079();
                    // The disk is searched in the main hand, then the off hand, then the first
                    // matching inventory slot. The search runs even when Unholy Rage ends up
                    // saving the player.
                    class_1799 foundDisk = null;

                    if (mainHand.method_31574(ModItems.AEON_DISK)) {
                        foundDisk = mainHand;
                    } else if (offHand.method_31574(ModItems.AEON_DISK)) {
                        foundDisk = offHand;
                    } else {
                        for (int i = 0; i < player.method_31548().method_5439(); i++) {
                            class_1799 invStack = player.method_31548().method_5438(i);
                            if (invStack.method_31574(ModItems.AEON_DISK)) {
                                foundDisk = invStack;
                                break;
                            }
                        }
                    }

                    // Satanic Mask Unholy Rage player-revive check (revive at 1 HP)
                    if (SatanicMaskItem.isUnholyRageActive(player) && AghanimHelper.hasAghanim(player))
                    {
                        // Needs both an active Unholy Rage and Aghanim. It is checked before the
                        // Aeon Disk, so a disk is not used up when this revive applies.
                        player.method_6033(1.0f);
                        serverLevel.method_65096(class_2398.field_22248, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.1);
                        return false; // Cancel death
                    }

                    // Aeon Disk Recall Interception
                    if (foundDisk != null && AeonDiskItem.checkAndTrigger(player, foundDisk, serverLevel)) {
                        player.method_6033(8.0f);
                        return false; // Cancel death (saved by Aeon Disk!)
                    }

                    // Scan inventory for Talismans
                    for (int i = 0; i < player.method_31548().method_5439(); i++) {
                        class_1799 invStack = player.method_31548().method_5438(i);
                        class_1792 item = invStack.method_7909();
                        
                        if (isTalismanItem(item)) {
                            if (player.method_7357().method_7904(invStack)) {
                                continue; // already on cooldown, skip!
                            }
                            
                            // Trigger standard Talisman Totem Effect!
                            triggerTalismanTotem(player, invStack, serverLevel);
                            return false; // Cancel death (saved by Talisman!)
                        }
                    }
                }
            }
            return true;
        });

        // Damage reactions and blademail counters
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, damageSource, baseDamageTaken, damageTaken, blocked) -> {
            // These reactions run only on a server level and receive damageTaken, the amount after
            // reductions, not the base amount.
            if (entity.method_73183() instanceof class_3218 serverLevel) {
                // Mjollnir static shield reaction
                MjollnirMaceItem.handleStaticShieldReaction(serverLevel, entity, damageSource, damageTaken);
                
                // Assault Cuirass damage reaction
                AssaultCuirassItem.handleDamageReaction(serverLevel, entity, damageSource, damageTaken);
                
                // Blade Mail damage reaction
                BladeMailItem.handleDamageReaction(serverLevel, entity, damageSource, damageTaken);

                // Mirror Armor damage reaction
                MirrorArmorItem.handleDamageReaction(serverLevel, entity, damageSource, damageTaken);
                
                // Lotus Orb damage reaction
                LotusOrbItem.handleDamageReaction(serverLevel, entity, damageSource, damageTaken);
                
                // Mace chestplate damage reaction
                MaceArmorItem.handleChestplateDamageReaction(serverLevel, entity, damageSource);
                
                // Healing Salve on damage
                if (entity instanceof class_1657 player) {
                    HealingSalveItem.onPlayerDamage(player);
                    // Heart of Tarrasque damage record
                    HeartOfTarrasqueItem.recordDamageTaken(player, serverLevel.method_75260());
                }
                
                // Record damage taken for Bloodthorn
                BloodthornItem.recordDamage(entity, damageTaken);
                
                // Nullified entities take extra magic damage
                if (NullifierBladeItem.isNullified(entity) && damageTaken > 0 && !dealingExtraMagic) {
                    // The flag is set before the nested hit and cleared after it. When that hit
                    // re-enters this listener, both bonus blocks see the flag and skip, so there
                    // is no loop. The reactions above still run for the nested hit. Example: a
                    // nullified entity hit for 6 takes a further 5, and that 5 adds nothing more.
                    entity.field_6008 = 0;
                    dealingExtraMagic = true;
                    entity.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 5.0f);
                    dealingExtraMagic = false;
                }
                
                // Corrupted entities take extra magic damage (30%, 50% with Aghanim)
                if (DesolatorItem.isCorrupted(entity, serverLevel.method_75260()) && damageTaken > 0 && !dealingExtraMagic) {
                    // Worked values: a corrupted entity taking 10 gets 3 extra, or 5 if the
                    // corruption came with Aghanim. The flag is cleared again after the nullifier
                    // block, so a single hit can receive both bonuses.
                    float extraMagicPct = DesolatorItem.isAghanimCorrupted(entity, serverLevel.method_75260()) ? 0.50f : 0.30f;
                    entity.field_6008 = 0;
                    dealingExtraMagic = true;
                    entity.method_64397(serverLevel, serverLevel.method_48963().method_48831(), damageTaken * extraMagicPct);
                    dealingExtraMagic = false;
                }
            }

            // The attacker-side handlers run outside the server-level check and see the reduced
            // damageTaken. Lifesteal is therefore based on the damage that landed.
            class_1297 attacker = damageSource.method_5529();
            if (attacker instanceof class_1309 livingAttacker) {
                // Vampiric Talisman lifesteal
                VampiricTalismanItem.handleDamageLifesteal(livingAttacker, damageTaken);

                // Satanic Mask lifesteal
                SatanicMaskItem.handleDamageLifesteal(livingAttacker, damageTaken);

                // Octarine Core lifesteal
                OctarineCoreItem.handleSpellLifesteal(livingAttacker, damageTaken);

                // Skadi Orb on melee hit
                SkadiOrbItem.handleMeleeAttack(livingAttacker, entity);

                // Anarchy Orb on melee hit
                AnarchyOrbItem.handleMeleeAttack(livingAttacker, entity);

                // Skull Basher on melee hit
                SkullBasherItem.handleMeleeAttack(livingAttacker, entity);

                // Desolator armor corruption on melee hit
                DesolatorItem.handleMeleeAttack(livingAttacker, entity);

                // Diffusal Blade on melee hit
                DiffusalBladeItem.handleMeleeAttack(livingAttacker, entity);

                // Bonesmashing Hammer on melee hit
                BonesmashingHammerItem.handleMeleeAttack(livingAttacker, entity);

                // Divine Rapier: magic burst component on every attack
                if (AghanimHelper.hasDivineRapier(livingAttacker)) {
                    // Adds 15 damage, or 22 with Aghanim, every time a rapier holder damages
                    // anything. This block does not consult dealingExtraMagic.
                    if (entity.method_73183() instanceof class_3218 sl) {
                        boolean hasAgh = AghanimHelper.hasAghanim(livingAttacker);
                        float rapierMagicDmg = hasAgh ? 22.0f : 15.0f;
                        entity.field_6008 = 0;
                        entity.method_64397(sl, sl.method_48963().method_48831(), rapierMagicDmg);
                        sl.method_65096(class_2398.field_29642, entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321(), 8, 0.3, 0.3, 0.3, 0.05);
                        sl.method_65096(class_2398.field_29644, entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321(), 5, 0.2, 0.2, 0.2, 0.05);
                    }
                }
            }
        });

        // Emerald Mace kill drop
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Uses the attacker that the death's damage source reports. The drop happens only if
            // that killer is holding the Emerald Mace in the main hand at that moment.
            class_1297 attacker = damageSource.method_5529();
            if (attacker instanceof class_1309 killer) {
                class_1799 held = killer.method_6047();
                if (held.method_31574(ModItems.EMERALD_MACE)) {
                    EmeraldMaceItem.handleKillDrop(entity);
                }
            }
        });

        // Black King Bar Debuff Immunity
        ServerMobEffectEvents.ALLOW_ADD.register((effect, entity, context) -> {
            // ALLOW_ADD blocks an effect when the callback returns false, so the helper's answer
            // is inverted here.
            return !BlackKingBarItem.shouldBlockEffect(entity, effect);
        });

        // Tick temporary blocks, requiem waves, passive inventory effects and cyclones
        ServerTickEvents.END_WORLD_TICK.register(level -> {
            // For each world these four managers tick in this order, after the Bloodthorn listener
            // registered earlier.
            TemporaryBlockManager.tick(level);
            RequiemWaveManager.tick(level);
            PassiveInventoryManager.tick(level);
            EulScepterItem.tickCyclones(level);
        });

        LOGGER.info("Mace Arsenal: Successfully initialized items, enchantments, commands, and configs!");
    }

    /**
     * Compares by identity against the twelve talisman items. A new talisman must be added to this
     * list, or the death scan will never treat it as a totem.
     */
    private static boolean isTalismanItem(class_1792 item) {
        return item == ModItems.VAMPIRIC_TALISMAN
            || item == ModItems.TITAN_TALISMAN
            || item == ModItems.STORM_TALISMAN
            || item == ModItems.ARCANE_TALISMAN
            || item == ModItems.PHOENIX_TALISMAN
            || item == ModItems.EVASION_TALISMAN
            || item == ModItems.SHADOW_TALISMAN
            || item == ModItems.BLOODSTONE_TALISMAN
            || item == ModItems.DAMAGE_TALISMAN
            || item == ModItems.SOLAR_TALISMAN
            || item == ModItems.GHOST_TALISMAN
            || item == ModItems.ETERNITY_TALISMAN;
    }

    private static void triggerTalismanTotem(class_1657 player, class_1799 stack, class_3218 serverLevel) {
        boolean hasAgh = AghanimHelper.hasAghanim(player);
        // Cooldown is 1200 ticks with Aghanim and 2400 without, which at 20 ticks per second is 60
        // or 120 seconds. It is applied first, so a second death before it ends falls through to
        // the next talisman.
        int cdTicks = hasAgh ? 1200 : 2400;

        // Add cooldown
        player.method_7357().method_62835(stack, cdTicks);

        // Trigger standard vanilla totem status effect
        serverLevel.method_8421(player, (byte) 35);
        
        // Custom revive HP: Normal = 8f, Eternity = maxHP, Aghanim = maxHP
        float reviveHp = (hasAgh || stack.method_31574(ModItems.ETERNITY_TALISMAN)) ? player.method_6063() : 8.0f;
        player.method_6033(reviveHp);
        player.method_6012();

        // Dynamic effects based on Aghanim's Upgrade
        int regenAmp = hasAgh ? 3 : 1; // Regen IV vs Regen II
        int absAmp = hasAgh ? 4 : 2;   // Absorption V vs Absorption III
        // Durations are in ticks: 400 is 20 seconds and 600 is 30 seconds. Amplifiers count from
        // 0, so 3 means level IV and 1 means level II, as the comments above note.
        player.method_6092(new class_1293(class_1294.field_5924, 400, regenAmp));
        player.method_6092(new class_1293(class_1294.field_5898, 600, absAmp));
        // This third effect always lasts 800 ticks (40 seconds) at amplifier 0, whether or not
        // Aghanim is present.
        player.method_6092(new class_1293(class_1294.field_5918, 800, 0));

        // Resistance scales
        player.method_6092(new class_1293(class_1294.field_5907, 100, hasAgh ? 2 : 1));
        // Only with Aghanim does the player get the extra 200-tick effect at amplifier 1 and the
        // Aghanim message key. Otherwise the plain talisman message is sent.
        if (hasAgh) {
            player.method_6092(new class_1293(class_1294.field_5910, 200, 1));
            player.method_7353(class_2561.method_43471("message.mace_arsenal.talisman_totem.aghanim"), true);
        } else {
            player.method_7353(class_2561.method_43471("message.mace_arsenal.talisman_totem"), true);
        }
    }
}
