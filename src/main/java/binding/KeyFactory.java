package binding;

import core.Descriptor;
import java.util.Objects;

/** Derives the binding key of a use case from its descriptor. */
public class KeyFactory {
    public static String keyFor(Descriptor descriptor) {
        return Objects.requireNonNull(descriptor, "descriptor").id;
    }
}
