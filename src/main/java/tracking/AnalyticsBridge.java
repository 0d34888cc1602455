package tracking;

/** Holds the analytics instance whose measurement client takes the user id (CallbackDispatcher kind 5). */
public class AnalyticsBridge {
    public final Analytics analytics = new Analytics();

    /** The analytics instance; client is its measurement client. */
    public static class Analytics {
        public final Client client = new Client();
    }

    /** The measurement client. setUserId sets the user id (null clears it); an id over 256 characters is refused. */
    public static class Client {
        public volatile String userId;

        public void setUserId(String id) {
            if (id != null && id.length() > 256) {
                throw new IllegalArgumentException("User ID is longer than 256 characters");
            }
            userId = id;
        }
    }
}
