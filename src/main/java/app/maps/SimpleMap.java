package app.maps;

import java.util.HashMap;

/** A small map. */
public class SimpleMap extends HashMap<Object, Object> {
}
