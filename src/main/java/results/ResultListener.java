package results;

/** A listener of capture results, bound to a use case (kind 17). */
public interface ResultListener {
}
