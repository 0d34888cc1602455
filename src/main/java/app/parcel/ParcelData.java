package app.parcel;

/** A value read back from a parcel. */
public interface ParcelData {
}
