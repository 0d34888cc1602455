package identity;

/** A signed-in user: the app it belongs to and the ID token it holds. */
public class UserRecord {
    public final String appName;
    public final String idToken;

    public UserRecord(String appName, String idToken) {
        this.appName = appName;
        this.idToken = idToken;
    }
}
