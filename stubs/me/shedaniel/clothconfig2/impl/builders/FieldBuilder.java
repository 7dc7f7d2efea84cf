// Small working replacement of Cloth Config's field builders (boolean toggle, int slider, double field): collects the settings of one entry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.FieldEntry;
import net.minecraft.class_2561;

public class FieldBuilder<T extends Comparable<T>> {
    private final class_2561 fieldName;
    private final T value;
    private T defaultValue;
    private T min;
    private T max;
    private class_2561 tooltip;
    private Consumer<T> saveConsumer;

    public FieldBuilder(class_2561 fieldName, T value, T min, T max) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = value;
        this.min = min;
        this.max = max;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldEntry<T> build() {
        return new FieldEntry<>(fieldName, value, defaultValue, min, max, tooltip, saveConsumer);
    }
}
