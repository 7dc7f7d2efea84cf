/*
 * Declares a payload record with no components, keyed by the "double_jump" id, whose codec is
 * built from one prebuilt instance because there is no data to encode.
 */
package com.alvevik.network;

import com.alvevik.AlveVikMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

// Empty payload signalling a double jump.
public record DoubleJumpPayload() implements class_8710 {
    public static final class_8710.class_9154<DoubleJumpPayload> TYPE = new class_8710.class_9154<>(AlveVikMod.id("double_jump"));
    public static final class_9139<ByteBuf, DoubleJumpPayload> CODEC = class_9139.method_56431(new DoubleJumpPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
