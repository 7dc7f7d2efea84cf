// Small working replacement of Cloth Config's value entries (toggle, slider, number field): current value, default, bounds, tooltip and save consumer.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class FieldEntry<T extends Comparable<T>> extends AbstractConfigListEntry<T> {
    private T value;
    private final T defaultValue;
    private final T min;
    private final T max;
    private final class_2561 tooltip;
    private final Consumer<T> saveConsumer;

    public FieldEntry(class_2561 fieldName, T value, T defaultValue, T min, T max, class_2561 tooltip, Consumer<T> saveConsumer) {
        super(fieldName);
        this.value = value;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
    }

    @Override
    public T getValue() {
        return value;
    }

    /** Changes the value as the user would, kept within min/max when those are set. */
    public void setValue(T newValue) {
        T clamped = newValue;
        if (min != null && clamped.compareTo(min) < 0) {
            clamped = min;
        }
        if (max != null && clamped.compareTo(max) > 0) {
            clamped = max;
        }
        this.value = clamped;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }

    public class_2561 getTooltip() {
        return tooltip;
    }

    @Override
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
