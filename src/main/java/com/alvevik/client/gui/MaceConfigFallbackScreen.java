/*
 * Builds a screen with two buttons. One flips ModConfig.INSTANCE.masterPerksEnabled and saves
 * immediately; the other saves and returns to the parent screen. The toggle's label is rebuilt
 * from the flag after each click. Closing the screen through method_25419 also saves and returns
 * to the parent, so every exit path shown writes the config.
 */
package com.alvevik.client.gui;

import com.alvevik.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * A minimal config screen.
 * Presents a single toggle for the master perks switch.
 */
@Environment(EnvType.CLIENT)
public class MaceConfigFallbackScreen extends class_437 {

    /**
     * Screen that is shown again on leaving, held so that both exit paths can restore it.
     */
    private final class_437 parent;

    public MaceConfigFallbackScreen(class_437 parent) {
        super(class_2561.method_43471("config.mace_arsenal.fallback_title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Buttons are offset from these centre values. The toggle is 240 wide, from centerX-120 to
        // centerX+120, with its top at centerY-20. The second button is 200 wide, with its top at
        // centerY+30.
        int centerX = this.field_22789  / 2;
        int centerY = this.field_22790 / 2;

        this.method_37063(
            class_4185.method_46430(getToggleText(), btn -> {
                    ModConfig.INSTANCE.masterPerksEnabled = !ModConfig.INSTANCE.masterPerksEnabled;
                    ModConfig.save();
                    // The label is recomputed after the flip; without this, the button would keep
                    // showing the previous state.
                    btn.method_25355(getToggleText());
                })
                .method_46434(centerX - 120, centerY - 20, 240, 20)
                .method_46431()
        );

        this.method_37063(
            class_4185.method_46430(class_5244.field_24334, btn -> {
                    ModConfig.save();
                    this.field_22787.method_1507(this.parent);
                })
                .method_46434(centerX - 100, centerY + 30, 200, 20)
                .method_46431()
        );
    }

    private class_2561 getToggleText() {
        // The state word is coloured with one of two formatting constants and passed as the
        // argument of the fallback_toggle translation.
        class_2561 state = ModConfig.INSTANCE.masterPerksEnabled
            ? class_2561.method_43471("config.mace_arsenal.fallback_enabled").method_27692(class_124.field_1060)
            : class_2561.method_43471("config.mace_arsenal.fallback_disabled").method_27692(class_124.field_1061);
        return class_2561.method_43469("config.mace_arsenal.fallback_toggle", state);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Title and hint are drawn after super, on top of the base rendering, both centred on half
        // the width at heights 30 and 50.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 30, 0xFFFFFF);
        context.method_27534(this.field_22793,
            class_2561.method_43471("config.mace_arsenal.fallback_hint"), this.field_22789 / 2, 50, 0xAAAAAA);
    }

    @Override
    public void method_25419() {
        // Matches the second button, so leaving by this route also writes the config.
        ModConfig.save();
        this.field_22787.method_1507(this.parent);
    }
}
