/*
 * A response type with no fields, whose parcel form is an empty object: the begin-header handle
 * goes directly into the finish call with nothing written between them.
 */
package credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreator.CreatorFactory;
import parcelio.ParcelWriter;
import safeparcel.AbstractSafeParcelable;

import java.util.Objects;

public final class EmptyResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<EmptyResponse> CREATOR = new CreatorFactory(25);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Objects.requireNonNull(parcel);
        ParcelWriter.finishObjectHeader(ParcelWriter.beginObjectHeader(20293, parcel), parcel);
    }
}
