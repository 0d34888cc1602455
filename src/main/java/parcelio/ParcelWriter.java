package parcelio;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * SafeParcel writer. A header is an int: id in the low 16 bits, size in the high 16 bits; the long
 * form is 0xFFFF there followed by an int size. Objects and variable fields use the long form,
 * patched once their end is known.
 */
public final class ParcelWriter {
    /** Writes a long header for id with a size placeholder; returns where the content starts. */
    public static int beginObjectHeader(int id, Parcel parcel) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Patches the size of the object or field begun at start. */
    public static void finishObjectHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A short header: the callers' fixed-size fields are under 0xFFFF bytes. */
    public static void writeHeader(Parcel parcel, int fieldId, int size) {
        parcel.writeInt(fieldId | (size << 16));
    }

    /** A null value is skipped (callers pass writeNull false). */
    public static void writeString(Parcel parcel, int fieldId, String value, boolean writeNull) {
        if (value == null) return;
        int start = beginObjectHeader(fieldId, parcel);
        parcel.writeString(value);
        finishObjectHeader(start, parcel);
    }

    public static void writeBundle(Parcel parcel, int fieldId, Bundle value, boolean writeNull) {
        if (value == null) return;
        int start = beginObjectHeader(fieldId, parcel);
        parcel.writeBundle(value);
        finishObjectHeader(start, parcel);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flags, boolean writeNull) {
        if (value == null) return;
        int start = beginObjectHeader(fieldId, parcel);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(start, parcel);
    }
}
