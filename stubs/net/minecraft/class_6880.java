// Stand-in for Minecraft's RegistryEntry (intermediary class_6880): a registered value with its id.
package net.minecraft;

public interface class_6880<T> {
    /** value */
    T comp_349();
    /** matchesId */
    boolean method_40226(class_2960 id);

    /** Stand-in factory: a reference entry for value registered as id. */
    static <T> class_6883<T> of(class_2960 id, T value) { return new class_6883<>(id, value); }

    /** RegistryEntry.Reference. */
    record class_6883<T>(class_2960 id, T comp_349) implements class_6880<T> {
        @Override public boolean method_40226(class_2960 other) { return id.equals(other); }
        @Override public String toString() { return id.toString(); }
    }
}
