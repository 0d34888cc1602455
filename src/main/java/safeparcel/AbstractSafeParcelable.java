package safeparcel;

import android.os.Parcelable;

import app.parcel.ParcelData;

/** Base of the values written in SafeParcel form (see parcelio.ParcelWriter). */
public abstract class AbstractSafeParcelable implements Parcelable, ParcelData {
    @Override
    public int describeContents() {
        return 0;
    }
}
