package channels;

/** The messenger that pigeon API channels use: the project's messenger to Dart. */
public interface Messenger extends app.messaging.Messenger {
}
