/*
 * Holds a non-null string id and a Bundle of extras, and writes them into a Parcel as fields 1 and
 * 2 of one object framed by the ParcelWriter begin and finish header calls.
 */
package credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;
import safeparcel.AbstractSafeParcelable;

import java.util.Objects;

public final class CredentialPayload extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CredentialPayload> CREATOR = new CredentialCreatorFactory(0);
    public final String credentialId;
    public final Bundle extras;

    /**
     * Rejects a null id or bundle here, and both fields are final, so they are always set when
     * writeToParcel runs.
     */
    public CredentialPayload(String credentialId, Bundle extras) {
        Objects.requireNonNull(credentialId);
        Objects.requireNonNull(extras);
        this.credentialId = credentialId;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Objects.requireNonNull(parcel);
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.credentialId, false);
        ParcelWriter.writeBundle(parcel, 2, this.extras, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
