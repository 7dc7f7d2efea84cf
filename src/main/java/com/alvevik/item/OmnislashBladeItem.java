/*
 * Area ability. On use, the server collects every living non-teammate within 10 blocks of the
 * player, or 14 with Aghanim. It then teleports the player beside a random still-living one and
 * hits it, 5 or 8 times. Targets are sampled once up front and re-filtered for liveness on each
 * slash, so kills shrink the pool and the loop stops early once none remain. Afterwards the player
 * gets two buffs, the cooldown is set via AghanimHelper and the stack loses one durability point.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

import java.util.List;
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
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class OmnislashBladeItem extends class_1792 {

	public OmnislashBladeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		if (user.method_7357().method_7904(stack)) {
			return class_1269.field_21466;
		}

		if (!world.method_8608() && world instanceof class_3218 serverWorld) {
			boolean hasAgh = AghanimHelper.hasAghanim(user);
			int slashCount = hasAgh ? 8 : 5;
			float slashDamage = hasAgh ? 18.0f : 14.0f;
			double radius = hasAgh ? 14.0 : 10.0;

			class_238 searchBox = user.method_5829().method_1014(radius);
			List<class_1309> targets = serverWorld.method_8390(class_1309.class, searchBox,
					e -> e != user && e.method_5805() && !e.method_5722(user));

			// With no one in range, no cooldown or durability cost is applied; the player only
			// gets a message.
			if (targets.isEmpty()) {
				user.method_7353(class_2561.method_43471("message.mace_arsenal.omnislash_blade.no_targets"), true);
				return class_1269.field_5814;
			}

			class_1309 currentTarget = null;
			for (int i = 0; i < slashCount; i++) {
				// Re-filtering on each pass keeps dead entities out of the pick; the same entity
				// can still be chosen on several slashes.
				List<class_1309> aliveTargets = targets.stream().filter(class_1309::method_5805).toList();
				if (aliveTargets.isEmpty())
					break;

				currentTarget = aliveTargets.get(user.method_59922().method_43048(aliveTargets.size()));

				class_243 targetPos = currentTarget.method_73189();
				// Each random offset is in the range −0.75 to +0.75 on x and z, and the player
				// lands 0.2 above the target's position.
				double offsetX = (user.method_59922().method_43058() - 0.5) * 1.5;
				double offsetZ = (user.method_59922().method_43058() - 0.5) * 1.5;
				user.method_5859(targetPos.field_1352 + offsetX, targetPos.field_1351 + 0.2, targetPos.field_1350 + offsetZ);

				// Zeroing field_6008 before each hit keeps back-to-back slashes on the same entity
				// from being ignored by its hurt cooldown.
				currentTarget.field_6008 = 0;
				// The damage source is attributed to the user, so kills and retaliation credit the
				// player.
				currentTarget.method_64397(serverWorld, serverWorld.method_48963().method_48802(user), slashDamage);

				serverWorld.method_65096(class_2398.field_11227, targetPos.field_1352, targetPos.field_1351 + 1.0, targetPos.field_1350, 3, 0.2, 0.2,
						0.2, 0.0);
				serverWorld.method_65096(class_2398.field_11205, targetPos.field_1352, targetPos.field_1351 + 1.2, targetPos.field_1350, 12, 0.3, 0.4,
						0.3, 0.15);
				serverWorld.method_65096(class_2398.field_29644, targetPos.field_1352, targetPos.field_1351 + 0.8, targetPos.field_1350, 8,
						0.2, 0.3, 0.2, 0.1);

				// Pitch rises 0.1 per slash, from 1.2 up to 1.6 on the fifth slash or 1.9 on the
				// eighth.
				serverWorld.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14706,
						class_3419.field_15248, 1.5f, 1.2f + i * 0.1f);
				serverWorld.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_15213,
						class_3419.field_15248, 1.2f, 1.4f);
			}

			// Both buffs are applied after the loop, so they do not change the slashes themselves.
			user.method_6092(new class_1293(class_1294.field_5907, 80, hasAgh ? 2 : 1, false, false, true));
			user.method_6092(new class_1293(class_1294.field_5904, 100, hasAgh ? 3 : 2, false, false, true));

			serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14717.comp_349(),
					class_3419.field_15248, 2.0f, 1.0f);

			int baseCd = hasAgh ? 400 : 700;
			// Unlike the other blades, this cooldown is adjusted through AghanimHelper using the
			// player, not through the stack.
			int cd = AghanimHelper.getAdjustedCooldown(user, baseCd);
			user.method_7357().method_62835(stack, cd);
			stack.method_61653(1, user);

			return class_1269.field_5812;
		}

		return class_1269.field_21466;
	}

	@Override
	public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.omnislash_blade.1"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.omnislash_blade.2"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.omnislash_blade.3"));
		// After the three custom lines, the superclass tooltip entries are appended.
		super.method_67187(stack, context, displayComponent, textConsumer, type);
	}
}
