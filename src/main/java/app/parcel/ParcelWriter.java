package app.parcel;

import app.auth.AuthProviderInfo;
import java.util.ArrayList;
import java.util.Arrays;

/** Writes values in the list form a Flutter reply carries. */
public final class ParcelWriter {
    public static Object write(AuthProviderInfo info) {
        return new ArrayList<Object>(Arrays.asList(info.providerId, info.uid, info.email));
    }
}
