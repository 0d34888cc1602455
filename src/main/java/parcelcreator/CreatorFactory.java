/*
 * Rebuilds credential objects from the SafeParcel layout, with kind choosing the type.
 * createFromParcel reads the object header to find where the object ends. It then walks the field
 * headers, reading field 1 or 2 as kind dictates and jumping past each field by its stated size.
 * newArray gives a typed array for the same kind.
 */
package parcelcreator;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import credentials.parcel.CredentialPayload;
import credentials.parcel.CredentialPendingResult;
import credentials.parcel.EmptyRequest;
import credentials.parcel.EmptyResponse;
import credentials.parcel.FlagRequest;
import credentials.parcel.FlagResponse;
import credentials.parcel.FlagStatus;

/**
 * Reads back what parcelio.ParcelWriter wrote. Kinds: 0 CredentialPayload, 24 FlagRequest,
 * 25 EmptyResponse, 26 EmptyRequest, 27 FlagResponse, 28 FlagStatus, 29 CredentialPendingResult.
 * Unknown fields are skipped.
 */
@SuppressWarnings("rawtypes")
public class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * When the high 16 bits are all ones the size follows as a separate int; otherwise the size is
     * the high half, so header 0x00080001 gives size 8.
     */
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = size(parcel, parcel.readInt());
        end += parcel.dataPosition();
        String id = null;
        Bundle extras = null;
        PendingIntent intent = null;
        CredentialPayload payload = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int size = size(parcel, field);
            int start = parcel.dataPosition();
            // The low 16 bits are the field id; field 1 is a string for kind 0, a PendingIntent
            // for kind 29 and an int flag for every other kind.
            if ((field & 0xFFFF) == 1) {
                if (kind == 0) id = parcel.readString();
                else if (kind == 29) intent = PendingIntent.CREATOR.createFromParcel(parcel);
                else flag = parcel.readInt() != 0;
            } else if ((field & 0xFFFF) == 2) {
                if (kind == 0) extras = parcel.readBundle(getClass().getClassLoader());
                else payload = CredentialPayload.CREATOR.createFromParcel(parcel);
            }
            // Seeking from start by the stated size keeps the loop on the next header even when a
            // field is ignored or read short.
            parcel.setDataPosition(start + size);
        }
        switch (kind) {
            case 0: return new CredentialPayload(id, extras);
            case 24: return new FlagRequest(flag);
            case 25: return new EmptyResponse();
            case 26: return new EmptyRequest();
            case 27: return new FlagResponse(flag);
            case 28: return new FlagStatus(flag);
            // Any kind not listed above, not only 29, builds a CredentialPendingResult.
            default: return new CredentialPendingResult(intent, payload);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0: return new CredentialPayload[size];
            case 24: return new FlagRequest[size];
            case 25: return new EmptyResponse[size];
            case 26: return new EmptyRequest[size];
            case 27: return new FlagResponse[size];
            case 28: return new FlagStatus[size];
            default: return new CredentialPendingResult[size];
        }
    }
}
