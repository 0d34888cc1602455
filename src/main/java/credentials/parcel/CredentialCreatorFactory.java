package credentials.parcel;

import parcelcreator.CreatorFactory;

/** CreatorFactory under the credentials package's name; kind 0 reads a CredentialPayload. */
public final class CredentialCreatorFactory extends CreatorFactory {
    public CredentialCreatorFactory(int kind) {
        super(kind);
    }
}
