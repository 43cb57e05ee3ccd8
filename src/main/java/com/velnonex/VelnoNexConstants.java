/*
 * Mod id shared by the @Mod annotation and the client tick subscriber.
 */
package com.velnonex;

public final class VelnoNexConstants {
    public static final String MOD_ID = "velnonex";

    private VelnoNexConstants() {
    }
}
