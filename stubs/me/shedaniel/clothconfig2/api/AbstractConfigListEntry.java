// Small working replacement of Cloth Config's AbstractConfigListEntry: one row of a config screen that can save itself.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;

    protected AbstractConfigListEntry(class_2561 fieldName) {
        this.fieldName = fieldName;
    }

    public class_2561 getFieldName() {
        return fieldName;
    }

    public abstract T getValue();

    /** Hands the current value to the entry's save consumer. */
    public abstract void save();
}
