package com.google.android.gms.common.internal;

import java.util.Arrays;

/**
 * Stand-in for the ads library's equality helpers.
 */
public class b {

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** The hash of the values. */
    public static int a(Object[] values) {
        return Arrays.hashCode(values);
    }
}
