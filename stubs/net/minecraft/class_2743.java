// Stand-in for Minecraft's EntityVelocityUpdateS2CPacket (intermediary class_2743): an entity and its velocity.
package net.minecraft;

public class class_2743 implements class_2596<Object> {
    public final class_1297 entity;
    public final class_243 velocity;

    public class_2743(class_1297 entity) { this.entity = entity; this.velocity = entity.method_18798(); }
}
