package app.functions;

/** Maps names for AuthHelpers.createChild. */
public interface Mapper {
}
