// Stand-in for Minecraft's DeathProtectionComponent (intermediary class_10216): the effects a death-protecting item applies.
package net.minecraft;

import java.util.List;

public record class_10216(List<?> deathEffects) {}
