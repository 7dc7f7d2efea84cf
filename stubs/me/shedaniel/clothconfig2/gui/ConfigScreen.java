// Small working replacement of Cloth Config's config screen: holds the built categories; save() stores every entry, then runs the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ConfigScreen(class_2561 title, class_437 parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    /** Leaves the config screen for the screen it was opened from, without saving. */
    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    /** Stand-in: the categories, in the order they were created. */
    public List<ConfigCategory> categories() {
        return categories;
    }

    /** Stand-in: the Save button: each entry's save consumer gets its current value, then the saving runnable runs. */
    public void save() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.entries()) {
                entry.save();
            }
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
    }
}
