/*
 * Item with two roles. Held in either hand, it lets handleSpellLifesteal heal its holder for a
 * share of damage dealt. Used directly, it grants the player two 160-tick effects at amplifier 1,
 * behind a cooldown of 1200 ticks, or 660 with the Aghanim upgrade. handleSpellLifesteal is static
 * and needs no item instance. It does nothing unless the attacker holds the core and its world is
 * a server world.
 */
package com.alvevik.item;

import com.alvevik.util.AghanimHelper;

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
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class OctarineCoreItem extends class_1792 {

	public OctarineCoreItem(class_1792.class_1793 properties) {
		super(properties);
	}

	public static void handleSpellLifesteal(class_1309 attacker, float damageDealt) {
		// Guards against a null attacker and against zero or negative damage before any item
		// lookups.
		if (attacker == null || damageDealt <= 0) return;

		// Only the main hand and off hand are checked, so a core kept elsewhere in the inventory
		// grants no lifesteal.
		boolean hasOctarine = attacker.method_6047().method_31574(ModItems.OCTARINE_CORE) || attacker.method_6079().method_31574(ModItems.OCTARINE_CORE);
		if (!hasOctarine) return;

		if (attacker.method_73183() instanceof class_3218 serverLevel) {
			boolean hasAgh = AghanimHelper.hasAghanim(attacker);
			float ratio = hasAgh ? 0.30f : 0.25f;
			// Heal is 25% of the damage dealt, or 30% with the upgrade, but never less than 1. For
			// example, 2 damage × 0.25 = 0.5, which is raised to 1, while 20 damage × 0.30 = 6.
			float heal = Math.max(1.0f, damageDealt * ratio);

			attacker.method_6025(heal);

			serverLevel.method_65096(class_2398.field_11211, attacker.method_23317(), attacker.method_23318() + 1.2, attacker.method_23321(), 2, 0.3, 0.3, 0.3, 0.1);
		}
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// On cooldown the use is passed without effect; the cooldown is set before the buffs are
		// applied, so a single use cannot trigger twice.
		if (user.method_7357().method_7904(stack)) {
			return class_1269.field_21466;
		}

		if (!world.method_8608() && world instanceof class_3218 serverLevel) {
			boolean hasAgh = AghanimHelper.hasAghanim(user);
			int cd = hasAgh ? 660 : 1200;
			user.method_7357().method_62835(stack, cd);

			user.method_6092(new class_1293(class_1294.field_5924, 160, 1));
			user.method_6092(new class_1293(class_1294.field_5907, 160, 1));

			serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, class_3419.field_15248, 2.0f, 1.4f);
			serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, class_3419.field_15248, 2.0f, 1.2f);

			serverLevel.method_65096(class_2398.field_11207, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 40, 1.0, 1.0, 1.0, 0.1);
			serverLevel.method_65096(class_2398.field_11208, user.method_23317(), user.method_23318() + 1.0, user.method_23321(), 30, 0.8, 0.8, 0.8, 0.1);

			user.method_7353(class_2561.method_43471("message.mace_arsenal.octarine.catalyst"), true);

			return class_1269.field_5812;
		}

		return class_1269.field_21466;
	}

	@Override
	public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.octarine_core.1"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.octarine_core.2"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.octarine_core.3"));
		textConsumer.accept(class_2561.method_43471("tooltip.mace_arsenal.octarine_core.4"));
	}
}
