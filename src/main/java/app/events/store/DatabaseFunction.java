package app.events.store;

/** Work run on an open SQLiteDatabase. */
public interface DatabaseFunction {
    Object apply(Object db);
}
