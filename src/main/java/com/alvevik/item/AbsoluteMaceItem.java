/*
 * Builds a mace on BaseMaceItem with passive, active and on-hit perks. While the mace is in one
 * slot and the ModConfig switches are on, each inventory tick refreshes effects, pulls nearby item
 * and orb entities, and revives the holder at low health. CREATION_TOTEM_COOLDOWNS is static, so
 * it throttles that revive for each player across every instance. The use action is gated by the
 * same switches and branches on method_5715 into a stasis spell or a ranged lightning strike. Each
 * branch ends by setting an item cooldown from getAdjustedCooldown and sending a translated
 * message. onNormalHit and onSmashAttack apply their effects with no config check of their own.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;
import com.alvevik.util.AghanimHelper;
import com.alvevik.util.SafeTeleportHelper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1669;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class AbsoluteMaceItem extends BaseMaceItem {

	/**
	 * Maps a player's method_5667 UUID to the method_75260 world time of their last revive. A
	 * missing entry is read as -1200 further down.
	 */
	private static final Map<UUID, Long> CREATION_TOTEM_COOLDOWNS = new ConcurrentHashMap<>();

	public AbsoluteMaceItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	protected boolean isMacePerkEnabled() {
		return ModConfig.INSTANCE.absolute.enabled;
	}

	@Override
	public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
		// All passive work requires slot field_6173, a class_1657 holder and both config switches,
		// yet super.method_7888 runs afterwards whatever the outcome.
		if (slot == class_1304.field_6173 && entity instanceof class_1657 player && (ModConfig.INSTANCE.masterPerksEnabled && this.isMacePerkEnabled())) {
			// 1. PASSIVE: Permanent buffs, refreshed every second
			if (player.field_6012 % 20 == 0) {
				// Each 60-tick duration outlasts the 20-tick gap between refreshes counted by
				// field_6012, so the effects are renewed before they run out. field_5925 uses 240
				// instead.
				player.method_6092(new class_1293(class_1294.field_5907, 60, 2, false, false, false));
				player.method_6092(new class_1293(class_1294.field_5910, 60, 1, false, false, false));
				player.method_6092(new class_1293(class_1294.field_5904, 60, 1, false, false, false));
				player.method_6092(new class_1293(class_1294.field_5918, 60, 0, false, false, false));
				player.method_6092(new class_1293(class_1294.field_5927, 60, 0, false, false, false));
				player.method_6092(new class_1293(class_1294.field_5925, 240, 0, false, false, false));
				player.method_6092(new class_1293(class_1294.field_5924, 60, 0, false, false, false));
				player.method_6092(new class_1293(class_1294.field_5926, 60, 2, false, false, false));
				player.method_6092(new class_1293(class_1294.field_18980, 60, 0, false, false, false));
			}

			// Magnetic range magnet (radius 16)
			class_238 magnetBox = player.method_5829().method_1014(16.0);
			// The pull target is 0.5 above the player's method_73189 position.
			class_243 playerPos = player.method_73189().method_1031(0.0, 0.5, 0.0);

			for (class_1542 it : world.method_18467(class_1542.class, magnetBox)) {
				// Velocity is replaced each tick with the direction to the target scaled by 0.5,
				// for every item entity inside a box grown by 16.0.
				class_243 motion = playerPos.method_1020(it.method_73189()).method_1029().method_1021(0.5);
				it.method_18799(motion);
			}
			for (class_1303 orb : world.method_18467(class_1303.class, magnetBox)) {
				class_243 motion = playerPos.method_1020(orb.method_73189()).method_1029().method_1021(0.5);
				orb.method_18799(motion);
			}

			// 2. PASSIVE: Creation Totem (restores full health on near death, at most once every 60 seconds)
			if (player.method_6032() <= 5.0F) {
				// With the -1200 default, a player with no entry can trigger at once; e.g. now 500
				// gives 500 - (-1200) = 1700, which is at least 1200.
				long now = world.method_75260();
				long lastUsed = CREATION_TOTEM_COOLDOWNS.getOrDefault(player.method_5667(), -1200L);
				// After a trigger at time 3000, the next one is possible from 4200 onward.
				if (now - lastUsed >= 1200L) {
					// The time is stored before healing, so a later tick in the same low-health
					// state is blocked by the check above.
					CREATION_TOTEM_COOLDOWNS.put(player.method_5667(), now);
					player.method_6033(player.method_6063());
					player.method_6092(new class_1293(class_1294.field_5898, 1200, 6));
					player.method_6092(new class_1293(class_1294.field_5910, 400, 3));
					player.method_6092(new class_1293(class_1294.field_5924, 400, 2));
					// Play resurrection noises
					playSound(world, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, 2.5f, 1.0f);
					playSound(world, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, 2.5f, 1.2f);
					playSound(world, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14671, 2.0f, 0.9f);
					if (ModConfig.INSTANCE.enableParticles) {
						world.method_65096(class_2398.field_11220, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 100, 1.0, 1.5, 1.0, 0.3);
						world.method_65096(class_2398.field_11236, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 2, 0.2, 0.2, 0.2, 0.1);
						spawnRingParticles(world, class_2398.field_22246, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 12.0, 60, 0.3);
					}
					// Pushes every live entity within 18.0 away from the player, except the player
					// and those for which method_5722(player) is true. The horizontal push is 2.2
					// per unit of direction and the vertical value is fixed at 0.8.
					class_238 blastBox = player.method_5829().method_1014(18.0);
					for (class_1309 enemy : world.method_8390(class_1309.class, blastBox, e -> e != player && e.method_5805() && !e.method_5722(player))) {
						class_243 push = enemy.method_73189().method_1020(player.method_73189()).method_1029().method_1021(2.2);
						enemy.method_18800(push.field_1352, 0.8, push.field_1350);
						enemy.field_6037 = true;
					}
					player.method_7353(class_2561.method_43471("message.mace_arsenal.absolute_totem"), true);
				}
			}
		}
		super.method_7888(stack, world, entity, slot);
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		if (ModConfig.INSTANCE.masterPerksEnabled && this.isMacePerkEnabled()) {
			class_1799 stack = user.method_5998(hand);
			// On the client, or on a world that isn't a class_3218, this returns field_21466
			// without casting a spell or setting a cooldown.
			if (world.method_8608() || !(world instanceof class_3218 serverLevel)) return class_1269.field_21466;

			// 3. ACTIVE SPELL: Temporal Stasis (Shift Right-Click)
			if (user.method_5715() && user instanceof class_3222 serverPlayer) {
				// The sounds, particles and stasis box below centre on the position returned from
				// teleportPlayerSafely, which is given a range of 24.0, not on where the user
				// stood.
				class_243 targetPos = SafeTeleportHelper.teleportPlayerSafely(serverPlayer, 24.0);
				playSound(serverLevel, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14879, 2.5f, 0.9f);
				playSound(serverLevel, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_17265, 2.5f, 0.5f);

				user.method_6092(new class_1293(class_1294.field_5905, 80, 0));
				user.method_6092(new class_1293(class_1294.field_5907, 80, 4));
				user.method_6092(new class_1293(class_1294.field_5904, 100, 2));

				boolean hasAgh = AghanimHelper.hasAghanim(user);
				// Aghanim raises stasis from 120 to 160 ticks and base damage from 20 to 28,
				// before scaleDamage is applied.
				int stasisTicks = hasAgh ? 160 : 120;

				// The box spans 50 by 50 horizontally and 25 vertically, 10 below and 15 above the
				// target position.
				class_238 stasisBox = new class_238(targetPos.field_1352 - 25.0, targetPos.field_1351 - 10.0, targetPos.field_1350 - 25.0,
						targetPos.field_1352 + 25.0, targetPos.field_1351 + 15.0, targetPos.field_1350 + 25.0);

				for (class_1309 enemy : serverLevel.method_8390(class_1309.class, stasisBox, e -> e != user && e.method_5805() && !e.method_5722(user))) {
					// Apply pure stasis
					enemy.method_18800(0, 0, 0); // Lock enemy suspension in place
					enemy.method_6092(new class_1293(class_1294.field_5909, stasisTicks, 9)); // Slowness 10 (basically frozen)
					enemy.method_6092(new class_1293(class_1294.field_5911, stasisTicks, 4));
					enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), scaleDamage(hasAgh ? 28.0f : 20.0f)); // Temporal Damage
					enemy.field_6037 = true;
				}

				if (ModConfig.INSTANCE.enableParticles) {
					serverLevel.method_65096(class_2398.field_11236, targetPos.field_1352, targetPos.field_1351 + 1.0, targetPos.field_1350, 1, 0, 0, 0, 0);
					spawnRingParticles(serverLevel, class_2398.field_23190, targetPos.field_1352, targetPos.field_1351 + 0.5, targetPos.field_1350, 20.0, 70, 0.3);
				}

				// The configured seconds are turned into ticks before adjustment; e.g. 30 seconds
				// passes 600 to getAdjustedCooldown.
				int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.absolute.stasisCooldownSeconds * 20);
				user.method_7357().method_62835(stack, cd);
				user.method_7353(class_2561.method_43471("message.mace_arsenal.absolute.stasis"), true);
				// Returning here keeps the sneak branch from falling through into the Celestial
				// Judgment code below.
				return class_1269.field_5812;
			}

			// 4. ACTIVE SPELL: Celestial Judgment (Right-Click)
			class_243 eye = user.method_33571();
			class_243 look = user.method_5720();
			// The ray runs 40.0 along the look vector from the eye. If the hit type is field_1333,
			// impact falls back to that far end point; otherwise it is the hit location.
			class_243 reach = eye.method_1019(look.method_1021(40.0));
			class_3965 hit = serverLevel.method_17742(new class_3959(eye, reach, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
			class_243 impact = hit.method_17783() != class_239.class_240.field_1333 ? hit.method_17784() : reach;

			// Play heavenly thunder sound effects
			playSound(serverLevel, impact.field_1352, impact.field_1351, impact.field_1350, class_3417.field_14703, 3.0f, 1.2f);
			playSound(serverLevel, impact.field_1352, impact.field_1351, impact.field_1350, class_3417.field_38830, 2.5f, 1.0f);
			playSound(serverLevel, impact.field_1352, impact.field_1351, impact.field_1350, class_3417.field_15152.comp_349(), 2.5f, 0.5f);

			for (int i = 0; i < 5; i++) {
				class_1538 bolt = class_1299.field_6112.method_5883(serverLevel, class_3730.field_16461);
				// A null from method_5883 skips that bolt, so fewer than five may spawn.
				if (bolt != null) {
					// Each offset is (draw - 0.5) * 6.0; e.g. a draw of 0.9 places the bolt 2.4
					// away on that axis.
					double ox = (serverLevel.field_9229.method_43058() - 0.5) * 6.0;
					double oz = (serverLevel.field_9229.method_43058() - 0.5) * 6.0;
					bolt.method_5814(impact.field_1352 + ox, impact.field_1351, impact.field_1350 + oz);
					serverLevel.method_8649(bolt);
				}
			}

			// Draw particle pillar above the impact point
			if (ModConfig.INSTANCE.enableParticles) {
				// Steps of 1.0 from impact y to 40 above give 41 layers, each with two particle
				// bursts.
				for (double y = impact.field_1351; y <= impact.field_1351 + 40.0; y += 1.0) {
					serverLevel.method_65096(class_2398.field_29644, impact.field_1352, y, impact.field_1350, 8, 0.5, 0.2, 0.5, 0.05);
					serverLevel.method_65096(class_2398.field_22246, impact.field_1352, y, impact.field_1350, 6, 0.4, 0.2, 0.4, 0.05);
				}
				serverLevel.method_65096(class_2398.field_38908, impact.field_1352, impact.field_1351 + 1.0, impact.field_1350, 2, 0.1, 0.1, 0.1, 0.0);
			}

			// The damage box spans 16 by 16 horizontally, with 4 below and 8 above impact.
			class_238 beamBox = new class_238(impact.field_1352 - 8.0, impact.field_1351 - 4.0, impact.field_1350 - 8.0,
					impact.field_1352 + 8.0, impact.field_1351 + 8.0, impact.field_1350 + 8.0);
			// Damage is computed once from config through scaleDamage and shared by every enemy in
			// the box.
			float beamDmg = scaleDamage((float) ModConfig.INSTANCE.absolute.celestialStrikeDamage);
			for (class_1309 enemy : serverLevel.method_8390(class_1309.class, beamBox, e -> e != user && e.method_5805() && !e.method_5722(user))) {
				enemy.method_64397(serverLevel, serverLevel.method_48963().method_48815(user, user), beamDmg);
				enemy.method_5639(12.0f);
				enemy.method_6092(new class_1293(class_1294.field_5920, 160, 2));
				enemy.method_6092(new class_1293(class_1294.field_5901, 240, 2));
				enemy.field_6037 = true;
			}

			int cd = getAdjustedCooldown(stack, ModConfig.INSTANCE.absolute.celestialCooldownSeconds * 20);
			user.method_7357().method_62835(stack, cd);
			user.method_7353(class_2561.method_43471("message.mace_arsenal.absolute.celestial"), true);
			return class_1269.field_5812;
		} else {
			// With perks disabled, right-click falls back to the base class behaviour unchanged.
			return super.method_7836(world, user, hand);
		}
	}

	@Override
	protected void onNormalHit(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
		// Ignites for 10.0, calls method_32317(200) and adds four effects on every normal hit.
		target.method_5639(10.0f);
		target.method_32317(200);
		target.method_6092(new class_1293(class_1294.field_5920, 200, 2));
		target.method_6092(new class_1293(class_1294.field_5909, 200, 4)); // Slowness 5
		target.method_6092(new class_1293(class_1294.field_5911, 200, 3));
		target.method_6092(new class_1293(class_1294.field_5912, 240, 0));
	}

	@Override
	protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
		double x = target.method_23317();
		double y = target.method_23318();
		double z = target.method_23321();

		// Five bolt attempts with offsets of up to 4 on x and z, so a wider spread than the
		// Celestial Judgment bolts.
		for (int i = 0; i < 5; i++) {
			class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16461);
			if (bolt != null) {
				double ox = (level.field_9229.method_43058() - 0.5) * 8.0;
				double oz = (level.field_9229.method_43058() - 0.5) * 8.0;
				bolt.method_5814(x + ox, y, z + oz);
				level.method_8649(bolt);
			}
		}

		for (double rad : List.of(3.0, 6.0, 9.0)) {
			// Fang count grows with the radius: 3 gives 13, 6 gives 27, and 9 gives 40 (from 40.5
			// truncated), evenly spaced around the target, 80 in all.
			int count = (int) (rad * 4.5);
			for (int ix = 0; ix < count; ix++) {
				double angle = 2.0 * Math.PI * ix / count;
				double fx = x + Math.cos(angle) * rad;
				double fz = z + Math.sin(angle) * rad;
				// The ring angle in radians is also passed as the fang's float angle argument.
				class_1669 fangs = new class_1669(level, fx, y, fz, (float) angle, 1, attacker);
				level.method_8649(fangs);
			}
		}

		// Play heavy mace smash thuds and explosions
		playSound(level, x, y, z, class_3417.field_38830, 3.0f, 0.8f);
		playSound(level, x, y, z, class_3417.field_14671, 2.5f, 0.7f);
		playSound(level, x, y, z, class_3417.field_15152.comp_349(), 2.5f, 0.5f);
		playSound(level, x, y, z, class_3417.field_17265, 2.5f, 0.4f);
		playSound(level, x, y, z, class_3417.field_14703, 2.5f, 1.4f);

		boolean hasAgh = AghanimHelper.hasAghanim(attacker);
		// The three particle rings below use this full radius, three quarters of it and half of
		// it.
		double radius = hasAgh ? 24.0 : ModConfig.INSTANCE.absolute.cataclysmRadius;

		if (ModConfig.INSTANCE.enableParticles) {
			level.method_65096(class_2398.field_38908, x, y + 1.0, z, 3, 0.2, 0.2, 0.2, 0.0);
			level.method_65096(class_2398.field_11236, x, y + 1.0, z, 2, 0.2, 0.2, 0.2, 0.0);
			level.method_65096(class_2398.field_22246, x, y + 0.8, z, 120, 3.5, 1.2, 3.5, 0.25);
			level.method_65096(new class_2388(class_2398.field_11217, class_2246.field_22108.method_9564()), x, y + 0.5, z, 80, 3.0, 1.0, 3.0, 0.25);
			spawnRingParticles(level, class_2398.field_11240, x, y + 0.5, z, radius, 80, 0.35);
			spawnRingParticles(level, class_2398.field_23190, x, y + 0.5, z, radius * 0.75, 60, 0.3);
			spawnRingParticles(level, class_2398.field_29644, x, y + 0.5, z, radius * 0.5, 50, 0.25);
		}

		for (class_1309 enemy : getNearbyEnemies(target, radius, attacker)) {
			// Damage is the config percent of the enemy's method_6063 with a floor of 35; e.g. 25
			// percent of 200 is 50, but 25 percent of 20 is 5, so 35 is used. Aghanim adds 8
			// before scaleDamage.
			float basePctDmg = Math.max(35.0f, enemy.method_6063() * (ModConfig.INSTANCE.absolute.cataclysmMaxHealthPercent / 100.0f));
			float pctDamage = basePctDmg + (hasAgh ? 8.0f : 0.0f);
			enemy.method_64397(level, level.method_48963().method_48821(attacker), scaleDamage(pctDamage));
			enemy.method_5639(15.0f);
			enemy.method_32317(240);
			enemy.method_6092(new class_1293(class_1294.field_5909, 240, 5)); // Slowness 6
			enemy.method_6092(new class_1293(class_1294.field_5920, 240, 3));
			enemy.method_6092(new class_1293(class_1294.field_5911, 240, 3));
			// Direction is measured from the struck target, not the attacker, so enemies are flung
			// away from the target's position.
			class_243 dir = enemy.method_73189().method_1020(target.method_73189()).method_1029().method_1021(2.2);
			enemy.method_18800(dir.field_1352, 0.8, dir.field_1350);
			enemy.field_6037 = true;

			// method_43048(100) below 80 matches 80 of its 100 possible values. Each passing enemy
			// drops 1 or 2 field_8477 and one field_22021.
			if (level.field_9229.method_43048(100) < 80) {
				level.method_8649(new class_1542(level, enemy.method_23317(), enemy.method_23318() + 0.5, enemy.method_23321(), new class_1799(class_1802.field_8477, 1 + level.field_9229.method_43048(2))));
				level.method_8649(new class_1542(level, enemy.method_23317(), enemy.method_23318() + 0.5, enemy.method_23321(), new class_1799(class_1802.field_22021, 1)));
			}
		}

		// Grant buffs to the wielder
		attacker.method_6025(attacker.method_6063()); // Heal to max HP
		// The wielder's healing and buffs come after the enemy loop and apply even when no enemy
		// is in range.
		attacker.method_6092(new class_1293(class_1294.field_5898, 1800, 6));
		attacker.method_6092(new class_1293(class_1294.field_5910, 600, 3));
		attacker.method_6092(new class_1293(class_1294.field_5907, 600, 2));
		attacker.method_6092(new class_1293(class_1294.field_5904, 600, 2));
		attacker.method_6092(new class_1293(class_1294.field_5924, 600, 2));
		// Only a class_1657 attacker is launched: horizontal velocity is kept and vertical is set
		// to 1.6.
		if (attacker instanceof class_1657 player) {
			player.method_18800(player.method_18798().field_1352, 1.6, player.method_18798().field_1350); // Dramatic vertical launch
			player.method_38785();
			player.field_6037 = true;
		}
	}

	@Override
	protected void addCustomTooltips(class_1799 stack, java.util.function.Consumer<class_2561> tooltipAdder) {
		// Seven tooltip lines are added, keys .1 to .7, in order.
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.absolute_mace.1"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.absolute_mace.2"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.absolute_mace.3"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.absolute_mace.4"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.absolute_mace.5"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.absolute_mace.6"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.absolute_mace.7"));
	}
}
