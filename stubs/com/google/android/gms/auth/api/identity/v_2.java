// Stand-in for Play services' identity (sign-in) client options: none are set.
package com.google.android.gms.auth.api.identity;

public final class v_2 {
}
