// Small working replacement of Cloth Config's SubCategoryListEntry: a titled group of entries saved together.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class SubCategoryListEntry extends AbstractConfigListEntry<List<AbstractConfigListEntry<?>>> {
    private final List<AbstractConfigListEntry<?>> children;

    public SubCategoryListEntry(class_2561 fieldName, List<AbstractConfigListEntry<?>> children) {
        super(fieldName);
        this.children = List.copyOf(children);
    }

    /** The entries inside this sub-category. */
    @Override
    public List<AbstractConfigListEntry<?>> getValue() {
        return children;
    }

    @Override
    public void save() {
        for (AbstractConfigListEntry<?> child : children) {
            child.save();
        }
    }
}
