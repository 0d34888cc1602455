/*
 * Carries a PendingIntent, a CredentialPayload, or both, and serializes them as fields 1 and 2 of
 * one framed object. The constructor refuses an instance that has neither.
 */
package credentials.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.bridge.PluginUtils;
import parcelcreator.CreatorFactory;
import parcelio.ParcelWriter;
import safeparcel.AbstractSafeParcelable;

import java.util.Objects;

public final class CredentialPendingResult extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CredentialPendingResult> CREATOR = new CreatorFactory(29);
    public final PendingIntent pendingIntent;
    public final CredentialPayload response;

    public CredentialPendingResult(PendingIntent pendingIntent, CredentialPayload response) {
        this.pendingIntent = pendingIntent;
        this.response = response;
        // At least one of the two values must be non-null. Either one alone is accepted, so
        // writeToParcel may meet one null field.
        if (pendingIntent == null && response == null) {
            PluginUtils.failArgument("pendingIntent or createCredentialResponse must be specified.");
            throw null;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Objects.requireNonNull(parcel);
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        // The caller's flags pass through unchanged to each nested Parcelable write.
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, flags, false);
        ParcelWriter.writeParcelable(parcel, 2, this.response, flags, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
