// Stand-in for Minecraft's CustomPayload (intermediary class_8710): a mod packet body that names its type.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** The payload type's id. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
