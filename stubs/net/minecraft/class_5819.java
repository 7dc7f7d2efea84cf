// Stand-in for Minecraft's Random (intermediary class_5819): backed by java.util.Random.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    public class_5819() { random = new java.util.Random(); }
    /**
     * A seed yields java.util.Random's sequence, not the game generator's.
     */
    public class_5819(long seed) { random = new java.util.Random(seed); }

    public int method_43048(int bound) { return random.nextInt(bound); }
    public float method_43057() { return random.nextFloat(); }
    public double method_43058() { return random.nextDouble(); }
}
