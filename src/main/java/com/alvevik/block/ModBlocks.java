/*
 * Declares two ore blocks under the mace_arsenal namespace and a matching item for each,
 * registering all four while the class is being initialised. Each entry is built from a registry
 * key that is also handed to its own settings builder. Static initialisers run in textual order,
 * so each key field must sit above the field that uses it, or that field would receive null.
 * initialize() has an empty body, so calling it only forces this class to load and run the
 * registrations.
 */
package com.alvevik.block;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModBlocks {

    public static final class_5321<class_2248> ASTRALITE_ORE_KEY   = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("mace_arsenal", "astralite_ore"));
    /**
     * The settings receive the same key that is passed to registerBlock, so the entry and its
     * settings share one id. The deepslate variant below differs only in its key, the numbers 6.0f
     * against 4.5f and two of the constants.
     */
    public static final class_2248 ASTRALITE_ORE = registerBlock(ASTRALITE_ORE_KEY, new class_2248(class_4970.class_2251.method_9637().method_63500(ASTRALITE_ORE_KEY)
        .method_31710(class_3620.field_16014).method_29292().method_9629(4.5f, 3.0f).method_9626(class_2498.field_11544)));


    public static final class_5321<class_1792> ASTRALITE_ORE_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("mace_arsenal", "astralite_ore"));
    /**
     * The item key reuses the block's path but lives in another registry (field_41197 rather than
     * field_41254), so the repeated id does not clash.
     */
    public static final class_1792 ASTRALITE_ORE_ITEM = registerBlockItem(ASTRALITE_ORE_ITEM_KEY, ASTRALITE_ORE, class_1814.field_8903);


    public static final class_5321<class_2248> DEEPSLATE_ASTRALITE_ORE_KEY = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("mace_arsenal", "deepslate_astralite_ore"));
    public static final class_2248 DEEPSLATE_ASTRALITE_ORE = registerBlock(DEEPSLATE_ASTRALITE_ORE_KEY, new class_2248(class_4970.class_2251.method_9637().method_63500(DEEPSLATE_ASTRALITE_ORE_KEY)
        .method_31710(class_3620.field_33532).method_29292().method_9629(6.0f, 3.0f).method_9626(class_2498.field_29033)));

    public static final class_5321<class_1792> DEEPSLATE_ASTRALITE_ORE_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("mace_arsenal", "deepslate_astralite_ore"));
    public static final class_1792 DEEPSLATE_ASTRALITE_ORE_ITEM = registerBlockItem(DEEPSLATE_ASTRALITE_ORE_ITEM_KEY, DEEPSLATE_ASTRALITE_ORE, class_1814.field_8903);



    private static class_2248 registerBlock(class_5321<class_2248> key, class_2248 block) {
        return class_2378.method_39197(class_7923.field_41175, key, block);
    }

    private static class_1792 registerBlockItem(class_5321<class_1792> key, class_2248 block, class_1814 rarity) {
        // The item settings also take the key, tying the wrapper to the id it is registered under.
        // Rarity comes from the caller, and both ores pass field_8903.
        return class_2378.method_39197(class_7923.field_41178, key, new class_1747(block, new class_1792.class_1793().method_63686(key).method_7894(rarity)));
    }

    public static void initialize() {}
}
