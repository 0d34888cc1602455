// Stand-in for Play services' Preconditions: argument checks that throw.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class k0_2 {
    /** checkNotNull: the value, or NullPointerException when it is null. */
    public static <T> T h(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    /** checkNotEmpty: the string, or IllegalArgumentException when it is null or empty. */
    public static String e(String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
