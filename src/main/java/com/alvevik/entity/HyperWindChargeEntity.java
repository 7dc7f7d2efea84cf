/*
 * Extends class_8956 with an override of method_55055 that, given a position, acts only when
 * method_73183 is a class_3218. It plays three sounds and spawns three particle bursts there, then
 * queries one shared box three times. Live players that are class_3222 are launched upward with a
 * mild outward push and given an effect. Other class_1309 entities are shoved outward and take
 * damage. class_1676 entities other than this one are flung away.
 */
package com.alvevik.entity;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8956;

public class HyperWindChargeEntity extends class_8956 {

	public HyperWindChargeEntity(class_1299<? extends class_8956> entityType, class_1937 level) {
		super(entityType, level);
	}

	public HyperWindChargeEntity(class_1657 player, class_1937 level, double x, double y, double z) {
		super(player, level, x, y, z);
	}


	@Override
	protected void method_55055(class_243 pos) {
		// Returning here means no sound, particle or push happens in any other kind of level.
		if (!(method_73183() instanceof class_3218 serverLevel)) return;


		serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_49049.comp_349(), class_3419.field_15248, 2.5f, 0.85f);
		serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_38830, class_3419.field_15248, 1.4f, 1.8f);
		serverLevel.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_49044.comp_349(), class_3419.field_15248, 2.5f, 0.75f);


		serverLevel.method_65096(class_2398.field_49140, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 3, 0.2, 0.2, 0.2, 0.0);
		serverLevel.method_65096(class_2398.field_11204, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 50, 1.8, 0.8, 1.8, 0.25);
		serverLevel.method_65096(class_2398.field_11227, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 12, 1.2, 0.4, 1.2, 0.1);

		// The box reaches 7.5 horizontally on each side but is lopsided vertically, 3.5 below and
		// 6.0 above, so targets above the position are caught from further away than those below.
		class_238 blastBox = new class_238(
			pos.field_1352 - 7.5, pos.field_1351 - 3.5, pos.field_1350 - 7.5,
			pos.field_1352 + 7.5, pos.field_1351 + 6.0, pos.field_1350 + 7.5
		);


		for (class_1657 p : serverLevel.method_8390(class_1657.class, blastBox, class_1309::method_5805)) {
			if (p instanceof class_3222 sp) {
				class_243 diff = sp.method_73189().method_1020(pos);
				// Only horizontal distance feeds the push, so height doesn't change it; e.g. diff
				// (3, 2, 4) gives horizDist 5 and a push of (0.54, 0.72) after scaling by 0.9.
				double horizDist = Math.sqrt(diff.field_1352 * diff.field_1352 + diff.field_1350 * diff.field_1350);
				double upVelocity = 2.45;

				// The 0.001 guard avoids dividing by zero when a player is directly above or below
				// the position; then only the 2.45 vertical value applies.
				double pushX = horizDist > 0.001 ? (diff.field_1352 / horizDist) * 0.9 : 0.0;
				double pushZ = horizDist > 0.001 ? (diff.field_1350 / horizDist) * 0.9 : 0.0;

				sp.method_18800(pushX, upVelocity, pushZ);
				sp.method_38785();
				sp.field_6037 = true;


				// The packet is sent after the velocity is set, so the class_2743 built from sp is
				// created from the changed state.
				sp.field_13987.method_14364(new class_2743(sp));
				sp.method_6092(new class_1293(class_1294.field_5907, 60, 1, false, false));
			}
		}

		// Every class_1657 is filtered out here, so the players handled above are neither pushed
		// again nor damaged.
		for (class_1309 enemy : serverLevel.method_8390(class_1309.class, blastBox, e -> !(e instanceof class_1657) && e.method_5805())) {
			class_243 pushDir = enemy.method_73189().method_1020(pos).method_1029();
			// Unlike the player loop, this direction includes height before scaling by 2.2, but
			// only its x and z are used, with vertical fixed at 0.8.
			enemy.method_18800(pushDir.field_1352 * 2.2, 0.8, pushDir.field_1350 * 2.2);
			enemy.field_6037 = true;
			enemy.field_6008 = 0;
			// When method_24921 yields a class_1309, the damage source comes from method_48812
			// with that owner. Otherwise method_48831 is used. Both deal 7.0.
			if (this.method_24921() instanceof class_1309 owner) {
				enemy.method_64397(serverLevel, serverLevel.method_48963().method_48812(owner), 7.0f);
			} else {
				enemy.method_64397(serverLevel, serverLevel.method_48963().method_48831(), 7.0f);
			}
		}

		// Completely shove away projectiles (arrows, fireballs, etc)
		for (class_1676 proj : serverLevel.method_8390(class_1676.class, blastBox, pr -> pr != this)) {
			class_243 away = proj.method_73189().method_1020(pos).method_1029();
			// method_18799 replaces the projectile's velocity rather than adding to it, so any
			// previous heading is lost.
			proj.method_18799(away.method_1021(2.0));
			proj.field_6037 = true;
		}
	}
}
