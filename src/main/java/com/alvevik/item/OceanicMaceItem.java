/*
 * Mace variant that adds a dash on use and an area splash hit on smash attacks, both gated by
 * ModConfig switches. Use pushes the player along their look, gives two 120-tick effects and sets
 * a configurable cooldown. When either the master switch or the oceanic switch is off, use falls
 * back to BaseMaceItem's behaviour. The onSmashAttack hook damages enemies within 6.5 blocks of
 * the struck target and then calls the same method on each of them and on the attacker.
 */
package com.alvevik.item;

import com.alvevik.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class OceanicMaceItem extends BaseMaceItem {

	public OceanicMaceItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	protected boolean isMacePerkEnabled() {
		// Reports only the oceanic switch; the master switch is checked separately in the use
		// handler.
		return ModConfig.INSTANCE.oceanic.enabled;
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		if (!ModConfig.INSTANCE.masterPerksEnabled || !ModConfig.INSTANCE.oceanic.enabled) {
			return super.method_7836(world, user, hand);
		}
		class_1799 stack = user.method_5998(hand);
		if (world.method_8608() || !(world instanceof class_3218 serverLevel)) {
			return class_1269.field_21466;
		}
		class_243 look = user.method_5720();
		double surgePower = ModConfig.INSTANCE.oceanic.surgePower;
		// Horizontal push is the look vector times surgePower, while vertical lift is a fixed 0.4.
		// For example, with surgePower 1.5 and a straight-north look, the z velocity changes by
		// −1.5.
		user.method_18800(look.field_1352 * surgePower, 0.4, look.field_1350 * surgePower);
		// Marks the velocity as changed so the server-side push reaches the client.
		user.field_6037 = true;
		playSound(serverLevel, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14606.comp_349(), 1.5f, 1.0f);
		if (ModConfig.INSTANCE.enableParticles) {
			serverLevel.method_65096(class_2398.field_11202, user.method_23317(), user.method_23318() + 0.5, user.method_23321(), 35, 0.8, 0.3, 0.8, 0.1);
		}
		user.method_6092(new class_1293(class_1294.field_5927, 120, 0));
		user.method_6092(new class_1293(class_1294.field_5900, 120, 0));
		// The config value is in seconds and converted to ticks, so 10 seconds becomes 200 ticks.
		int cd = ModConfig.INSTANCE.oceanic.surgeCooldownSeconds * 20;
		user.method_7357().method_62835(stack, cd);
		user.method_7353(class_2561.method_43471("message.mace_arsenal.oceanic.active"), true);
		return class_1269.field_5812;
	}

	@Override
	protected void onSmashAttack(class_1799 stack, class_1309 target, class_1309 attacker, class_3218 level) {
		double x = target.method_23317(), y = target.method_23318(), z = target.method_23321();
		playSound(level, x, y, z, class_3417.field_14839, 1.8f, 0.8f);
		if (ModConfig.INSTANCE.enableParticles) {
			level.method_65096(class_2398.field_11202, x, y + 0.8, z, 70, 2.0, 1.0, 2.0, 0.2);
			level.method_65096(class_2398.field_11229, x, y + 1.0, z, 30, 1.5, 0.8, 1.5, 0.1);
		}
		// Each nearby enemy takes the configured tsunami damage or a flat 6, picked by its own
		// method_5753 check, and both values go through scaleDamage.
		for (class_1309 enemy : getNearbyEnemies(target, 6.5, attacker)) {
			float damage = enemy.method_5753() ? scaleDamage((float) ModConfig.INSTANCE.oceanic.tsunamiDamage) : scaleDamage(6.0f);
			enemy.method_64397(level, level.method_48963().method_48824(), damage);
			enemy.method_5646();
		}
		attacker.method_5646();
	}

	@Override
	protected void addCustomTooltips(class_1799 stack, Consumer<class_2561> tooltipAdder) {
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.oceanic_mace.1"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.oceanic_mace.2"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.oceanic_mace.3"));
		tooltipAdder.accept(class_2561.method_43471("tooltip.mace_arsenal.oceanic_mace.4"));
	}
}
