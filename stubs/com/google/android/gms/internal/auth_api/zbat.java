// Stand-in for Play services' identity (sign-in) client: bound to a context and its options; no sign-in service behind it.
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import com.google.android.gms.auth.api.identity.v_2;

public class zbat {
    public final Context context;

    public zbat(Context context, v_2 options) {
        this.context = context;
    }
}
