// Small working replacement of Cloth Config's ConfigBuilder: collects title, parent, categories and saving runnable, and builds the config screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private final ConfigEntryBuilder entryBuilder = new ConfigEntryBuilder();
    private final List<ConfigCategory> categories = new ArrayList<>();
    private class_437 parent;
    private class_2561 title;
    private Runnable savingRunnable;

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return entryBuilder;
    }

    /** The category with this title (compared by its text), created at the end if there is none yet. */
    public ConfigCategory getOrCreateCategory(class_2561 title) {
        for (ConfigCategory category : categories) {
            if (category.title().getString().equals(title.getString())) {
                return category;
            }
        }
        ConfigCategory category = new ConfigCategory(title);
        categories.add(category);
        return category;
    }

    public class_437 build() {
        return new ConfigScreen(title, parent, categories, savingRunnable);
    }
}
