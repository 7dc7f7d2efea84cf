// Stand-in for Fabric API's EffectEventContext: the context handed to effect listeners (the stand-in passes none).
package net.fabricmc.fabric.api.entity.event.v1.effect;

public interface EffectEventContext {
}
