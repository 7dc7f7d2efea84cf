// Stand-in for Minecraft's ProjectileUtil (intermediary class_1675): finds the first entity box a segment meets.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public class class_1675 {
    /** The entity (other than the given one) inside box whose box the segment start-end meets first, within maxDistanceSq; or null. */
    public static class_3966 method_18075(class_1297 entity, class_243 start, class_243 end, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistanceSq) {
        class_3966 best = null;
        double bestSq = maxDistanceSq;
        for (class_1297 e : entity.method_73183().method_8390(class_1297.class, box, e -> e != entity && predicate.test(e))) {
            Optional<class_243> hit = e.method_5829().method_1014(0.3).method_992(start, end);
            if (hit.isPresent()) {
                double sq = start.method_1025(hit.get());
                if (sq < bestSq) { bestSq = sq; best = new class_3966(e, hit.get()); }
            }
        }
        return best;
    }
}
