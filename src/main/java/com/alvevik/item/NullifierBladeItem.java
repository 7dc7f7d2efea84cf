/*
 * Targeted debuff ability. On use, the server ray-casts up to 25 blocks along the player's look
 * and picks the visible living entity nearest the aim line. It marks that entity as nullified
 * until a world-time deadline, and with AghanimHelper's upgrade it also marks everything within 8
 * blocks of it. Deadlines live in the static NULLIFIED_UNTIL map, which isNullified reads and
 * prunes lazily. Cooldown and duration pass through BaseMaceItem's cooldown and ability-multiplier
 * helpers before effects, particles and sounds are sent.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

public class NullifierBladeItem extends class_1792 {
	/**
	 * Keyed by entity UUID, with the value being the world time at which nullification ends; it is
	 * static and concurrent, so one map serves every world and every caller.
	 */
	public static final Map<UUID, Long> NULLIFIED_UNTIL = new ConcurrentHashMap<>();

	public NullifierBladeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	/**
	 * Expired entries are removed only here, on read. Because the comparison is a strict
	 * greater-than, an entity still counts as nullified on the exact expiry tick.
	 */
	public static boolean isNullified(class_1309 entity) {
		if (entity == null) return false;
		Long expiry = NULLIFIED_UNTIL.get(entity.method_5667());
		if (expiry == null) return false;
		if (entity.method_73183().method_75260() > expiry) {
			NULLIFIED_UNTIL.remove(entity.method_5667());
			return false;
		}
		return true;
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// Returns the pass result without doing anything while the stack is on cooldown, so the
		// later cooldown set is the only gate.
		if (user.method_7357().method_7904(stack)) return class_1269.field_21466;
		// All targeting and effects run only on the server side; the client falls through to the
		// final pass result.
		if (!world.method_8608() && world instanceof class_3218 serverLevel) {
			class_243 eye = user.method_33571();
			class_243 look = user.method_5720();
			double reach = 25.0;
			class_239 hit = world.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(reach)), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
			// On a miss the search reaches the full 25 blocks; otherwise it stops at the block
			// that was hit, so entities behind that block are skipped by the distance check below.
			double maxDist = hit.method_17783() == class_239.class_240.field_1333 ? reach : eye.method_1022(hit.method_17784());
			class_238 searchBox = user.method_5829().method_1014(reach);
			// Candidates exclude the user, dead entities, teammates, and players for whom either
			// of the two player checks is true.
			List<class_1309> potentialTargets = serverLevel.method_8390(class_1309.class, searchBox, candidate ->
					candidate != user
							&& candidate.method_5805()
							&& !candidate.method_5722(user)
							&& !(candidate instanceof class_1657 player && (player.method_68878() || player.method_7325())));
			// Pick the visible entity closest to the aim line within a narrow cone
			class_1309 target = null;
			// Smallest perpendicular distance from the aim line found so far; the candidate with
			// the lowest value wins.
			double closestAngleDist = Double.MAX_VALUE;
			for (class_1309 candidate : potentialTargets) {
				class_243 toEntity = candidate.method_33571().method_1020(eye);
				double dist = toEntity.method_1033();
				if (dist > maxDist) continue;
				// dot is the cosine between the look vector and the direction to the candidate's
				// eyes, so 0.85 allows roughly a 32-degree half-cone. With dist 10 and dot 0.9,
				// offset = 10 × sqrt(1 − 0.81) ≈ 4.36 blocks.
				double dot = look.method_1026(toEntity.method_1029());
				if (dot > 0.85 && user.method_6057(candidate)) {
					double offset = dist * Math.sqrt(1.0 - dot * dot);
					if (offset < closestAngleDist) {
						closestAngleDist = offset;
						target = candidate;
					}
				}
			}
			// Nothing qualified, so no cooldown is set and the player only gets a status-bar
			// message.
			if (target == null) {
				user.method_7353(class_2561.method_43471("message.mace_arsenal.nullifier.no_target"), true);
				return class_1269.field_5814;
			}
			boolean hasAgh = AghanimHelper.hasAghanim(user);
			// Cooldown is in ticks, 900 or 500 before BaseMaceItem adjusts it for the stack.
			int baseCd = hasAgh ? 500 : 900;
			int cd = BaseMaceItem.getAdjustedCooldown(stack, baseCd);
			user.method_7357().method_62835(stack, cd);
			float abilityMult = BaseMaceItem.getAbilityMultiplier(stack);
			// The base of 100 or 140 ticks is scaled by the stack's ability multiplier and
			// truncated, so a multiplier of 1.2 gives 120 ticks.
			int nullifyDuration = (int) ((hasAgh ? 140 : 100) * abilityMult);
			class_1309 finalTarget = target;
			List<class_1309> targetsToNullify = new ArrayList<>();
			targetsToNullify.add(finalTarget);
			// With the upgrade, the area around the chosen target adds every other living
			// non-teammate within 8 blocks of its bounding box.
			if (hasAgh) {
				class_238 aoe = finalTarget.method_5829().method_1014(8.0);
				for (class_1309 nearby : serverLevel.method_8390(class_1309.class, aoe, nearbyEntity -> nearbyEntity != user && nearbyEntity.method_5805() && !nearbyEntity.method_5722(user) && nearbyEntity != finalTarget)) {
					targetsToNullify.add(nearby);
				}
			}
			for (class_1309 nullified : targetsToNullify) {
				// Putting a new entry overwrites any earlier deadline, so recasting resets the
				// timer instead of extending it.
				NULLIFIED_UNTIL.put(nullified.method_5667(), serverLevel.method_75260() + nullifyDuration);
				nullified.method_6016(class_1294.field_5924);
				nullified.method_6016(class_1294.field_5904);
				nullified.method_6016(class_1294.field_5910);
				nullified.method_6016(class_1294.field_5907);
				nullified.method_6016(class_1294.field_5898);
				nullified.method_6016(class_1294.field_5918);
				nullified.method_6016(class_1294.field_5905);
				// Seven effects are stripped first, then one effect is applied for the same
				// duration, at amplifier 4 with the upgrade or 3 without.
				nullified.method_6092(new class_1293(class_1294.field_5909, nullifyDuration, hasAgh ? 4 : 3));
				if (hasAgh) {
					nullified.method_6092(new class_1293(class_1294.field_5911, nullifyDuration, 3));
					nullified.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 20.0f);
				}
			}
			// The beam starts half a block in front of the eyes and ends at the main target's
			// eyes, even when extra targets were nullified.
			class_243 start = eye.method_1019(look.method_1021(0.5));
			class_243 end = target.method_33571();
			class_243 dir = end.method_1020(start);
			// Three particle points per block, at least one step; an 8-block beam gives 24 steps
			// and therefore 25 points, because the loop includes both ends.
			int steps = Math.max(1, (int) (dir.method_1033() * 3));
			for (int i = 0; i <= steps; i++) {
				class_243 pt = start.method_1019(dir.method_1021((double) i / steps));
				serverLevel.method_65096(class_2398.field_11214, pt.field_1352, pt.field_1351, pt.field_1350, 2, 0.05, 0.05, 0.05, 0.01);
				serverLevel.method_65096(class_2398.field_23190, pt.field_1352, pt.field_1351, pt.field_1350, 1, 0.02, 0.02, 0.02, 0.01);
			}
			serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_19344, class_3419.field_15248, 2.0f, 1.4f);
			serverLevel.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15203, class_3419.field_15248, 1.5f, 1.6f);
			user.method_7353(class_2561.method_43471("message.mace_arsenal.nullifier.success"), true);
			return class_1269.field_5812;
		}
		return class_1269.field_21466;
	}

	@Override
	public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.nullifier_blade.1"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.nullifier_blade.2"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.nullifier_blade.3"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.nullifier_blade.4"));
	}
}
