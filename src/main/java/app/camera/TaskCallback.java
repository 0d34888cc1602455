/*
 * Packs many unrelated callbacks into one class: an int kind and two untyped slots, owner and
 * payload, which each callback method casts to the types it needs. Some methods switch on kind to
 * choose between branches: execute, onUpdate, create, onComplete and onFailure. The rest ignore
 * kind and assume one fixed pairing of owner and payload. The creator must therefore pair each
 * kind with objects of the matching types. A wrong pairing surfaces only when the callback fires,
 * as a ClassCastException. The covered work includes scoring codecs, loading stored events with
 * their metadata, deleting or counting dropped events, bundling playback stats, forwarding updates
 * and task results, and mapping sign-in failures to credential errors.
 */
package app.camera;

import app.events.PruningQueue;
import app.events.EventRecord;
import app.events.CameraStateCallback;
import app.events.ContextBuilder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import app.media.PlaybackSession;
import app.media.TrackFormat;
import app.media.CameraClosure;
import app.media.EventFlags;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.media.listeners.ListenerEvent;
import app.media.listeners.FlagsListener;

import app.concurrent.Completer;
import app.concurrent.FutureResolver;

import io.flutter.plugins.firebase.auth.s;
import io.flutter.plugins.firebase.auth.z_2;

import app.util.SurfaceHandle;
import app.util.UpdateRelay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import app.media.stats.EventTime;
import app.bridge.PluginUtils;
import app.media.stats.SessionManager;
import app.media.stats.StatsCollector;
import app.media.stats.StatsListener;
import app.media.stats.StatsTracker;

import app.config.UpdateListener;
import app.config.UpdateSource;

import app.media.codec.CodecInfo;
import app.media.codec.CodecScorer;
import app.media.codec.CodecUtil;

import app.media.source.PeriodId;

import app.media.events.EventBundle;
import app.media.format.PendingFormat;
import app.media.load.LoadData;
import app.check.Checks;

import app.events.store.DatabaseFunction;
import app.events.store.EventStore;
import app.events.store.MetadataEntry;
import app.events.store.PersistedEvent;
import app.events.store.StoreConfig;
import app.events.priority.Priority;
import app.events.metrics.DropReason;
import app.events.sync.GuardedWork;

import app.transport.EventUploader;

import app.components.ComponentContainer;
import app.components.ComponentEntry;
import app.components.ComponentFactory;
import app.platform.VersionEntry;

import app.stream.StreamRelay;

import app.auth.AuthProviderInfo;
import app.parcel.ParcelWriter;
import app.failures.ErrorMapper;

import app.tasks.ResultCallback;
import app.tasks.TaskHandler;

import app.credentials.errors.CanceledCredentialError;
import app.credentials.errors.CredentialError;
import app.credentials.errors.InterruptedCredentialError;
import app.credentials.errors.NoCredentialError;
import app.credentials.errors.UnknownCredentialError;
import app.credentials.util.SignalUtils;
import app.credentials.codes.StatusCodes;
import app.credentials.signin.BeginSignInController;
import app.credentials.signin.ErrorDispatch;
import app.credentials.intent.IntentErrorDispatch;
import app.credentials.intent.SignInIntentController;

import app.messaging.RequestDeduplicator;

public final class TaskCallback implements GuardedWork, DatabaseFunction, OnFailureListener, OnCompleteListener, UpdateListener, FutureResolver, FlagsListener, ListenerEvent, Continuation, ComponentFactory, CodecScorer, io.flutter.plugins.localauth.CompletionHandler {

    /**
     * Picks the branch in methods that switch on it. Values no case names fall to each method's
     * default branch.
     */
    public final  int kind;
    /**
     * Receives the callback's first context object. Its real type depends on which method fires
     * and on kind.
     */
    public final  Object owner;
    /**
     * Second context object, cast the same way as owner. Examples are the codec's format, an id
     * list, a listener or a cancellation signal.
     */
    public final  Object payload;

    public TaskCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    /**
     * Returns 1 when the codec matches the format and 0 otherwise. A codec matches when its MIME
     * type equals the format's sample MIME type, or else the alternative type from CodecUtil, and
     * the codec also reports support and compatibility for the format.
     */
    @Override
    public int matchesSessionName(Object obj) {
        Context context = (Context) owner;
        TrackFormat format = (TrackFormat) payload;
        CodecInfo codecInfo = (CodecInfo) obj;
        String str = codecInfo.mimeType;
        if (!str.equals(format.sampleMimeType)) {
            // The alternative MIME type is only computed when the direct comparison fails.
            String alternativeMimeType = CodecUtil.alternativeMimeType(format);
            if (!str.equals(alternativeMimeType)) {
                return 0;
            }
        }
        // The false flag is passed through unchanged to the support check.
        return (codecInfo.isSupported(context, format, false) && codecInfo.isCompatible(format)) ? 1 : 0;
    }

    /**
     * Loads a batch of persisted events for a backend, starting with the requested priority.
     * Remaining room is filled from the other priorities in enum order. One query on
     * event_metadata then fetches the metadata for all loaded ids, and each event is rebuilt with
     * its entries. The result is the ArrayList of events in load order.
     */
    @Override
    public Object apply(Object obj) {
        EventStore store = (EventStore) this.owner;
        CameraStateCallback cameraStateCallback = (CameraStateCallback) this.payload;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        StoreConfig config = store.config;
        ArrayList events = store.loadEvents(db, cameraStateCallback, config.loadBatchSize);
        // fill the remaining batch with events of the other priorities
        for (Priority priority : Priority.values()) {
            // The requested priority was loaded first, so it is skipped here.
            if (priority != cameraStateCallback.priority) {
                // Example: with a batch size of 10 and 7 events already loaded, the next priority
                // may add up to 3. Once the list reaches 10, the loop breaks.
                int remaining = config.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                // Each extra query copies the backend name and extras from the original context
                // and changes only the priority.
                ContextBuilder contextBuilder = CameraStateCallback.builder();
                contextBuilder.setBackendName(cameraStateCallback.backendName);
                if (priority == null) {
                    com.razorpay.d_2.d("Null priority");
                    return null;
                }
                contextBuilder.priority = priority;
                contextBuilder.extras = cameraStateCallback.extras;
                events.addAll(store.loadEvents(db, contextBuilder.build(), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a clause such as event_id IN (4,9,12). A comma goes between ids but not after the
        // last one.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Rows are grouped by event id, so one event may carry several name and value
                // entries.
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // set replaces each event in place, keeping the list order. Events with no metadata rows
        // stay as loaded.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            long id = persistedEvent.id;
            if (hashMap.containsKey(id)) {
                PruningQueue eventBuilder = persistedEvent.event.toBuilder();
                for (MetadataEntry entry : (Set<MetadataEntry>) hashMap.get(id)) {
                    eventBuilder.addMetadata(entry.key, entry.value);
                }
                CameraStateCallback eventContext = persistedEvent.context;
                EventRecord record = eventBuilder.build();
                // The rebuilt event keeps the original id and context, and only its record gains
                // the metadata.
                listIterator.set(new PersistedEvent(id, eventContext, record));
            }
        }
        return events;
    }

    /**
     * Kind 1 deletes the events whose ids are in the payload iterable. Any other kind walks a map
     * of names to drop counts and records each count with DropReason.INVALID_PAYLOD. Both branches
     * return null.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 1:
                {
                    EventUploader uploader = (EventUploader) this.owner;
                    Iterable ids = (Iterable) this.payload;
                    EventStore eventStore = uploader.eventStore;
                    Objects.requireNonNull(eventStore);
                    // The DELETE is only built when there is at least one id.
                    if (ids.iterator().hasNext()) {
                        String sql = "DELETE FROM events WHERE _id in ".concat(EventStore.toInClause(ids));
                        eventStore.getDatabase().compileStatement(sql).execute();
                    }
                    return null;
                }
            default:
                {
                    EventUploader uploader = (EventUploader) this.owner;
                    // The map keys are cast to String and the values to Integer. A value of
                    // another type throws here.
                    for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
                        uploader.healthStore
                                .recordDrop(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD,
                                (String) entry.getKey());
                    }
                    return null;
                }
        }
    }

    /**
     * Builds an EventBundle for one batch of flagged events. Each flag key is paired with the
     * EventTime the collector holds for it. The bundle and session are then handed to the
     * listener, which must be a StatsTracker.
     */
    @Override
    public void onEvents(Object obj, EventFlags eventFlags) {
        StatsCollector collector = (StatsCollector) this.owner;
        PlaybackSession session = (PlaybackSession) this.payload;
        StatsListener listener = (StatsListener) obj;
        SparseArray eventTimes = collector.eventTimes;
        EventBundle bundle = new EventBundle();
        bundle.eventFlags = eventFlags;
        SparseBooleanArray flags = eventFlags.flags;
        int size = flags.size();
        SparseArray array = new SparseArray<>(size);
        // The array is filled in the same key order that the flags hold.
        for (int i = 0; i < flags.size(); i++) {
            Checks.checkIndex(i, flags.size());
            int key = flags.keyAt(i);
            EventTime eventTime = (EventTime) eventTimes.get(key);
            // Every flagged key must already have an EventTime in the collector, or this throws a
            // NullPointerException.
            Objects.requireNonNull(eventTime);
            array.append(key, eventTime);
        }
        bundle.eventTimeMap = array;
        ((StatsTracker) listener).handleEvents(session, bundle);
    }

    /**
     * Ignores the incoming source and forwards the update to the payload listener with the owner
     * as the source. Kind 7 passes an UpdateRelay, and any other kind a StreamRelay.
     */
    @Override
    public void onUpdate(UpdateSource source) {
        switch (this.kind) {
            case 7:
                UpdateRelay updateRelay = (UpdateRelay) this.owner;
                ((UpdateListener) this.payload).onUpdate(updateRelay);
                break;
            default:
                StreamRelay streamRelay = (StreamRelay) this.owner;
                ((UpdateListener) this.payload).onUpdate(streamRelay);
                break;
        }
    }

    /**
     * Passes the result to the payload callback only if the owner's flag flips from true to false
     * at this call.
     */
    public void completeOnce(io.flutter.plugins.localauth.f_2 result) {
        io.flutter.plugins.localauth.c_2 handler = (io.flutter.plugins.localauth.c_2) this.owner;
        z_2 callback = (z_2) this.payload;
        // Only the call that sees true gets through. While the flag stays false, later results are
        // dropped.
        if (handler.c.compareAndSet(true, false)) {
            callback.c(result);
        }
    }

    /**
     * Stores the completer in the payload reference so it can be completed from elsewhere. Returns
     * a label built from the surface handle's hash code.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        SurfaceHandle surfaceHandle = (SurfaceHandle) this.owner;
        ((AtomicReference) this.payload).set(completer);
        return "SurfaceRequest-surface-recreation(" + surfaceHandle.hashCode() + ")";
    }

    /**
     * Records a pending format on the tracker for one load event and chooses the slot by track
     * type. Types 0 and 2 go to video, 1 goes to audio and 3 goes to text. Any other type is
     * dropped.
     */
    @Override
    public void invoke(Object obj) {
        EventTime eventTime = (EventTime) this.owner;
        LoadData loadData = (LoadData) this.payload;
        StatsTracker tracker = (StatsTracker) (StatsListener) obj;
        Objects.requireNonNull(tracker);
        PeriodId periodId = eventTime.periodId;
        // Events without a period id are ignored, so no session id is looked up for them.
        if (periodId != null) {
            TrackFormat format = loadData.format;
            Objects.requireNonNull(format);
            int reason = loadData.selectionReason;
            SessionManager sessionManager = tracker.sessionManager;
            CameraClosure cameraClosure = eventTime.timeline;
            Objects.requireNonNull(periodId);
            // The session id comes from the session manager for this timeline and period. It is
            // captured with the format and the selection reason.
            String sessionId = sessionManager.sessionIdFor(cameraClosure, periodId);
            PendingFormat pendingFormat = new PendingFormat(format, reason, sessionId);
            int trackType = loadData.trackType;
            // Trace: type 0 skips this block and reaches the video assignment. Type 2 passes the
            // first two tests, then fails trackType != 2 and falls through to the same assignment.
            if (trackType != 0) {
                if (trackType == 1) {
                    tracker.pendingAudioFormat = pendingFormat;
                    return;
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return;
                    }
                    tracker.pendingTextFormat = pendingFormat;
                    return;
                }
            }
            tracker.pendingVideoFormat = pendingFormat;
        }
    }

    /**
     * Kind 26 builds a VersionEntry named by the owner string, with a value read from the Context
     * in the container. Any other kind creates the component from the payload's factory inside a
     * trace section named by the owner string.
     */
    @Override
    public Object create(ComponentContainer container) {
        int i = this.kind;
        Object p = this.payload;
        Object obj = this.owner;
        switch (i) {
            case 26:
                Context context = (Context) ((PruningQueue) container).get(Context.class);
                String strA = "";
                // The PluginUtils kind picks the value: 12 is the target SDK, 13 the minimum SDK
                // and 14 a device type. Any other kind uses the installer package. The value stays
                // empty when the source is missing.
                switch (((PluginUtils) p).kind) {
                    case 12:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            strA = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    case 13:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            strA = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        break;
                    case 14:
                        PackageManager packageManager = context.getPackageManager();
                        // Television is checked first, then watch, automotive and embedded. A
                        // device with none of these features keeps the empty string.
                        if (!packageManager.hasSystemFeature("android.hardware.type.television")) {
                            if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
                                strA = "watch";
                            } else if (packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                                strA = "auto";
                            } else if (packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                                strA = "embedded";
                            }
                        } else {
                            strA = "tv";
                        }
                        break;
                    default:
                        // When no installer package name is returned, the value stays empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            strA = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        break;
                }
                return new VersionEntry((String) obj, strA);
            default:
                ComponentEntry componentEntry = (ComponentEntry) p;
                String str = (String) obj;
                try {
                    Trace.beginSection(str);
                    return componentEntry.factory.create(container);
                } finally {
                    // Ending in finally keeps each beginSection matched, even when the factory
                    // throws.
                    Trace.endSection();
                }
        }
    }

    /**
     * Removes the request key from the deduplicator's pending requests, locking on the
     * deduplicator itself. Returns the same task so the continuation passes its result on
     * unchanged.
     */
    @Override
    public Object then(Task task) {
        RequestDeduplicator deduplicator = (RequestDeduplicator) this.owner;
        String str = (String) this.payload;
        synchronized (deduplicator) {
            deduplicator.pendingRequests.remove(str);
        }
        return task;
    }

    /**
     * Routes a completed task by kind. Kind 5 gives the owner either the written provider info or
     * the mapped exception. Kinds 9 to 18 hand the task and the payload callback to TaskHandler,
     * and the default passes the payload intent to the messaging service.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 5:
                s auth = (s) this.owner;
                AuthProviderInfo authProvider = (AuthProviderInfo) this.payload;
                // Success sends the provider info through ParcelWriter. Failure sends the task's
                // exception through ErrorMapper.
                if (task.isSuccessful()) {
                    auth.c(ParcelWriter.write(authProvider));
                    break;
                } else {
                    auth.a(ErrorMapper.convert(task.getException()));
                    break;
                }
            case 9:
                TaskHandler handler = (TaskHandler) this.owner;
                ResultCallback callback = (ResultCallback) this.payload;
                // The handler is only checked for null. The static helpers receive just the task
                // and the callback.
                Objects.requireNonNull(handler);
                TaskHandler.forwardResult(task, callback);
                break;
            case 10:
                TaskHandler handler2 = (TaskHandler) this.owner;
                ResultCallback callback2 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler2);
                TaskHandler.forwardResult(task, callback2);
                break;
            // Kinds 11 and 14 use forwardCompletion. Every other kind from 9 to 18 uses
            // forwardResult.
            case 11:
                TaskHandler handler3 = (TaskHandler) this.owner;
                ResultCallback callback3 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler3);
                TaskHandler.forwardCompletion(task, callback3);
                break;
            case 12:
                TaskHandler handler4 = (TaskHandler) this.owner;
                ResultCallback callback4 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler4);
                TaskHandler.forwardResult(task, callback4);
                break;
            case 13:
                TaskHandler handler5 = (TaskHandler) this.owner;
                ResultCallback callback5 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler5);
                TaskHandler.forwardResult(task, callback5);
                break;
            case 14:
                TaskHandler handler6 = (TaskHandler) this.owner;
                ResultCallback callback6 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler6);
                TaskHandler.forwardCompletion(task, callback6);
                break;
            case 15:
                TaskHandler handler7 = (TaskHandler) this.owner;
                ResultCallback callback7 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler7);
                TaskHandler.forwardResult(task, callback7);
                break;
            case 16:
                TaskHandler handler8 = (TaskHandler) this.owner;
                ResultCallback callback8 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler8);
                TaskHandler.forwardResult(task, callback8);
                break;
            case 17:
                TaskHandler handler9 = (TaskHandler) this.owner;
                ResultCallback callback9 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler9);
                TaskHandler.forwardResult(task, callback9);
                break;
            case 18:
                TaskHandler handler10 = (TaskHandler) this.owner;
                ResultCallback callback10 = (ResultCallback) this.payload;
                Objects.requireNonNull(handler10);
                TaskHandler.forwardResult(task, callback10);
                break;
            default:
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.owner;
                Intent intent = (Intent) this.payload;
                firebaseMessagingService.a(intent);
                break;
        }
    }

    /**
     * Both branches turn a sign-in failure into a credential error in the same way. They differ
     * only in the message prefix and in the dispatch class run on the controller's executor. Kind
     * 4 handles the begin sign-in controller, and any other kind handles the sign-in intent
     * controller.
     */
    @Override
    public void onFailure(Exception exc) {
        switch (this.kind) {
            case 4:
                {
                    BeginSignInController controller = (BeginSignInController) this.owner;
                    CancellationSignal cancellationSignal = (CancellationSignal) this.payload;
                    Objects.requireNonNull(exc);
                    String code;
                    // A failure of the tested type whose status code is in RETRYABLE_CODES becomes
                    // GET_INTERRUPTED. Any other failure becomes GET_NO_CREDENTIALS. Example: a
                    // retryable status yields an InterruptedCredentialError whose message includes
                    // the exception's message.
                    if (exc instanceof com.google.android.gms.common.api.j_2
                            && StatusCodes.RETRYABLE_CODES.contains(((com.google.android.gms.common.api.j_2) exc).getStatusCode())) {
                        code = "GET_INTERRUPTED";
                    } else {
                        code = "GET_NO_CREDENTIALS";
                    }
                    String message = "During begin sign in, failure response from one tap: " + exc.getMessage();
                    int hashCode = code.hashCode();
                    CredentialError error;
                    // Each hash test is confirmed with equals before an error is chosen. A code
                    // that matches nothing falls through to UnknownCredentialError.
                    select: {
                        if (hashCode != -1567968963) {
                            if (hashCode != -154594663) {
                                if (hashCode == 1996705159 && code.equals("GET_NO_CREDENTIALS")) {
                                    error = new NoCredentialError(message);
                                    break select;
                                }
                            } else if (code.equals("GET_INTERRUPTED")) {
                                error = new InterruptedCredentialError(message);
                                break select;
                            }
                        } else if (code.equals("GET_CANCELED_TAG")) {
                            error = new CanceledCredentialError(message);
                            break select;
                        }
                        error = new UnknownCredentialError(message);
                    }
                    CredentialProviderPlayServicesImpl.Companion companion = CredentialProviderPlayServicesImpl.Companion;
                    // If the cancellation signal is already cancelled, no error is dispatched to
                    // the caller.
                    if (!SignalUtils.isCanceled(cancellationSignal)) {
                        controller.getExecutor().execute(new ErrorDispatch(controller, error, 0));
                    }
                    break;
                }
            // Same mapping as kind 4. The error is sent through IntentErrorDispatch instead.
            default:
                {
                    SignInIntentController controller = (SignInIntentController) this.owner;
                    CancellationSignal cancellationSignal = (CancellationSignal) this.payload;
                    Objects.requireNonNull(exc);
                    String code;
                    if (exc instanceof com.google.android.gms.common.api.j_2
                            && StatusCodes.RETRYABLE_CODES.contains(((com.google.android.gms.common.api.j_2) exc).getStatusCode())) {
                        code = "GET_INTERRUPTED";
                    } else {
                        code = "GET_NO_CREDENTIALS";
                    }
                    String message = "During get sign-in intent, failure response from one tap: " + exc.getMessage();
                    int hashCode = code.hashCode();
                    CredentialError error;
                    select: {
                        if (hashCode != -1567968963) {
                            if (hashCode != -154594663) {
                                if (hashCode == 1996705159 && code.equals("GET_NO_CREDENTIALS")) {
                                    error = new NoCredentialError(message);
                                    break select;
                                }
                            } else if (code.equals("GET_INTERRUPTED")) {
                                error = new InterruptedCredentialError(message);
                                break select;
                            }
                        } else if (code.equals("GET_CANCELED_TAG")) {
                            error = new CanceledCredentialError(message);
                            break select;
                        }
                        error = new UnknownCredentialError(message);
                    }
                    CredentialProviderPlayServicesImpl.Companion companion = CredentialProviderPlayServicesImpl.Companion;
                    if (!SignalUtils.isCanceled(cancellationSignal)) {
                        controller.getExecutor().execute(new IntentErrorDispatch(controller, error, 0));
                    }
                    break;
                }
        }
    }
}
