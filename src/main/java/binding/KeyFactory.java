package binding;

import core.Descriptor;

/** Derives the binding key of a use case from its descriptor. */
public class KeyFactory {
    public static String keyFor(Descriptor descriptor) {
        return descriptor.id;
    }
}
