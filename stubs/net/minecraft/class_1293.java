// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): effect, duration and amplifier.
package net.minecraft;

/**
 * Duration drops one per tick with no infinite duration, unlike Minecraft, where -1 means an
 * effect never runs out.
 */
public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient, showParticles, showIcon;

    public class_1293(class_6880<class_1291> type, int duration) { this(type, duration, 0); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() { return type; }

    public int duration() { return duration; }
    public int amplifier() { return amplifier; }

    /** One tick passes; returns false once the effect has run out. */
    boolean tickDown() { return --duration > 0; }

    @Override public String toString() { return type.comp_349() + " x" + (amplifier + 1) + ", " + duration + " ticks"; }
}
