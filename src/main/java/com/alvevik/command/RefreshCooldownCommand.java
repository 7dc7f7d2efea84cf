/*
 * Registers three command routes that reset cooldowns through CooldownHelper: mace refresh, mace
 * cooldown reset and refreshcooldown. Each takes an optional targets argument; without it, the
 * source's player from method_9207 is the only target. Every route passes the same permission
 * requirement and ends in executeRefresh, which resets and messages each target and then reports a
 * count to the source.
 */
package com.alvevik.command;

import com.alvevik.util.CooldownHelper;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class RefreshCooldownCommand {

	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("mace")
			.then(class_2170.method_9247("refresh")
				.requires(class_2170.method_71774(class_2170.field_31839))
				.executes(ctx -> executeRefresh(ctx, List.of(ctx.getSource().method_9207())))
				.then(class_2170.method_9244("targets", class_2186.method_9308())
					.executes(ctx -> executeRefresh(ctx, class_2186.method_9312(ctx, "targets")))))
			.then(class_2170.method_9247("cooldown")
				.then(class_2170.method_9247("reset")
					.requires(class_2170.method_71774(class_2170.field_31839))
					.executes(ctx -> executeRefresh(ctx, List.of(ctx.getSource().method_9207())))
					.then(class_2170.method_9244("targets", class_2186.method_9308())
						.executes(ctx -> executeRefresh(ctx, class_2186.method_9312(ctx, "targets")))))));

		dispatcher.register(class_2170.method_9247("refreshcooldown")
			.requires(class_2170.method_71774(class_2170.field_31839))
			.executes(ctx -> executeRefresh(ctx, List.of(ctx.getSource().method_9207())))
			.then(class_2170.method_9244("targets", class_2186.method_9308())
				.executes(ctx -> executeRefresh(ctx, class_2186.method_9312(ctx, "targets")))));
	}

	private static int executeRefresh(CommandContext<class_2168> ctx, Collection<class_3222> targets) {
		// Passes true for every target. An empty collection skips the loop, still reports a count
		// of 0 to the source, and returns 0.
		for (class_3222 player : targets) {
			CooldownHelper.resetPlayerCooldowns(player, true);
			player.method_64398(class_2561.method_43471("message.mace_arsenal.command_refreshed"));
		}

		// Tell the source only when it isn't the sole target, who was already notified above.
		if (targets.size() != 1 || ctx.getSource().method_9228() != targets.iterator().next()) {
			ctx.getSource().method_9226(
					() -> class_2561.method_43469("message.mace_arsenal.command_refreshed_count", targets.size()), true);
		}

		// The command result equals the number of players processed; for example, three selected
		// players give 3.
		return targets.size();
	}
}
