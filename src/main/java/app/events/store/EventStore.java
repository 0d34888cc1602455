package app.events.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import app.events.CameraStateCallback;
import app.events.EventRecord;
import app.events.metrics.DropReason;
import app.events.sync.GuardedWork;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SQLite store of events, their metadata and dropped-event counts. An event row keeps its context as
 * backend_name, priority (the enum's ordinal) and extras (Base64, "" when none).
 */
public class EventStore {
    public final StoreConfig config;
    private final SQLiteDatabase db;

    public EventStore(SQLiteDatabase db, StoreConfig config) {
        this.db = db;
        this.config = config;
        db.setForeignKeyConstraintsEnabled(true);
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (event_id INTEGER NOT NULL"
                + " REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** Loads up to max events of exactly this context, oldest first, without their metadata. */
    public ArrayList<PersistedEvent> loadEvents(SQLiteDatabase db, CameraStateCallback context, int max) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        String extras = context.extras == null ? "" : Base64.encodeToString(context.extras, Base64.NO_WRAP);
        Cursor cursor = db.query("events", new String[]{"_id", "payload"}, "backend_name = ? AND priority = ? AND extras = ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal()), extras}, null, null, "_id", String.valueOf(max));
        try {
            while (cursor.moveToNext()) {
                events.add(new PersistedEvent(cursor.getLong(0), context, new EventRecord(cursor.getBlob(1), new HashMap<>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Formats numeric ids as an SQL list, for example "(1,2,3)". */
    public static String toInClause(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) {
            sb.append(sb.length() > 1 ? "," : "").append(((Number) id).longValue());
        }
        return sb.append(')').toString();
    }

    /** Adds count to the events dropped from logSource for this reason. */
    public void recordDrop(long count, DropReason reason, String logSource) {
        Object[] key = {logSource, reason.ordinal()};
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", key);
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[]{count, logSource, reason.ordinal()});
    }

    /** Stores the event under this context, with its metadata rows; returns its row id. */
    public long persist(CameraStateCallback context, EventRecord event) {
        ContentValues row = new ContentValues();
        row.put("backend_name", context.backendName);
        row.put("priority", context.priority.ordinal());
        row.put("extras", context.extras == null ? "" : Base64.encodeToString(context.extras, Base64.NO_WRAP));
        row.put("payload", event.payload);
        long id = db.insertOrThrow("events", null, row);
        for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
            ContentValues meta = new ContentValues();
            meta.put("event_id", id);
            meta.put("name", entry.getKey());
            meta.put("value", entry.getValue());
            db.insertOrThrow("event_metadata", null, meta);
        }
        return id;
    }

    /** Runs the work in one transaction: it is undone if the work throws. */
    public Object runCriticalSection(GuardedWork work) {
        db.beginTransaction();
        try {
            Object result = work.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
