// Stand-in for Minecraft's LightningEntity (intermediary class_1538): strikes once, then fades.
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) { super(type, world); }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }

    @Override protected double gravity() { return 0; }

    /** First tick: unless cosmetic, burns and hurts (5) every living thing within 3 blocks; gone after 3 ticks. */
    @Override
    public void method_5773() {
        if (field_6012 == 0 && !cosmetic && method_73183() instanceof class_3218 sw) {
            for (class_1297 e : sw.method_8390(class_1297.class, new class_238(method_23317() - 3, method_23318() - 3, method_23321() - 3,
                    method_23317() + 3, method_23318() + 9, method_23321() + 3),
                    e -> e != this && e.method_5805())) {
                e.method_5639(8);
                e.method_64397(sw, sw.method_48963().method_48809(), 5.0f);
            }
        }
        super.method_5773();
        if (field_6012 >= 3) method_31472();
    }
}
