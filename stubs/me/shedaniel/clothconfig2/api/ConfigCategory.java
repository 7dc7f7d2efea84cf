// Small working replacement of Cloth Config's ConfigCategory: a titled tab holding entries.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2561;

public class ConfigCategory {
    private final class_2561 title;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategory(class_2561 title) {
        this.title = title;
    }

    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        entries.add(entry);
        return this;
    }

    /** Stand-in: the category's title. */
    public class_2561 title() {
        return title;
    }

    /** Stand-in: the entries added, in order. */
    public List<AbstractConfigListEntry<?>> entries() {
        return Collections.unmodifiableList(entries);
    }
}
