// Stand-in for Minecraft's PacketCodec (intermediary class_9139): kept with a payload type's registration; the loopback passes payload objects without encoding.
package net.minecraft;

public final class class_9139<B, V> {
    private final V unitValue;

    private class_9139(V unitValue) {
        this.unitValue = unitValue;
    }

    /** A codec for a payload without contents: it always stands for the given value. */
    public static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>(value);
    }
}
