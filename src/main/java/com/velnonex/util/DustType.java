package com.velnonex.util;

import java.util.Locale;

/**
 * Enum representing different types of dust particles that can be spawned.
 */
public enum DustType {
    /** Dirt/earth particles */
    DIRT,
    
    /** Sand/desert particles */
    SAND,
    
    /** Stone/urban particles */
    STONE,
    
    /** Metal particles */
    METAL,
    
    /** Generic fallback for unknown materials */
    DEFAULT;

    /**
     * The lowercase constant name is the key sent over the network, so renaming a constant changes
     * the wire value.
     */
    public String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Matching ignores case and trims whitespace, so " Stone " gives STONE. Null or unknown keys
     * give DEFAULT; this never returns null.
     */
    public static DustType fromKey(String key) {
        if (key == null) {
            return DEFAULT;
        }
        String normalized = key.toLowerCase(Locale.ROOT).trim();
        for (DustType type : values()) {
            if (type.getKey().equals(normalized)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
