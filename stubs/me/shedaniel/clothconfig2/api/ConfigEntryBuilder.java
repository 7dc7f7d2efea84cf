// Small working replacement of Cloth Config's ConfigEntryBuilder: starts the entry builders MaceConfigClothScreen uses.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.class_2561;

/**
 * Each method returns a generic FieldBuilder; Cloth Config returns type-specific builders like
 * IntSliderBuilder.
 */
public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 fieldName, boolean value) {
        return new FieldBuilder<>(fieldName, value, null, null);
    }

    public FieldBuilder<Integer> startIntSlider(class_2561 fieldName, int value, int min, int max) {
        return new FieldBuilder<>(fieldName, value, min, max);
    }

    public FieldBuilder<Double> startDoubleField(class_2561 fieldName, double value) {
        return new FieldBuilder<>(fieldName, value, null, null);
    }

    public SubCategoryBuilder startSubCategory(class_2561 fieldName) {
        return new SubCategoryBuilder(fieldName);
    }
}
