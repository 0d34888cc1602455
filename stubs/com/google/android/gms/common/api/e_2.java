// Stand-in for Play services' Api.ApiOptions.NoOptions: k is the "no options" value.
package com.google.android.gms.common.api;

public final class e_2 {
    public static final e_2 k = new e_2();
}
