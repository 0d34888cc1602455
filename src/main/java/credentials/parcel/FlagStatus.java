/*
 * Stores one boolean and writes it into a Parcel as field 1 of one object, opened and closed by
 * the ParcelWriter header calls.
 */
package credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreator.CreatorFactory;
import parcelio.ParcelWriter;
import safeparcel.AbstractSafeParcelable;

import java.util.Objects;

public final class FlagStatus extends AbstractSafeParcelable {

    public static final Parcelable.Creator<FlagStatus> CREATOR = new CreatorFactory(28);
    public final boolean enabled;

    public FlagStatus(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Objects.requireNonNull(parcel);
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        // After field 1's header, the boolean goes out as an int: 1 when enabled, otherwise 0.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
