// Stand-in for Play services' Api: an API descriptor (name, client builder, client key).
package com.google.android.gms.common.api;

public final class i_2 {
    public final String name;

    public i_2(String name, a_2 builder, h_2 key) {
        this.name = name;
    }
}
