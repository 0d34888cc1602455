/*
 * Checks, under Robolectric, an event store kept in an in-memory SQLite database, and the
 * dispatchers TaskCallback, CallbackDispatcher and DispatchRunnable, whose integer kind or tag
 * picks the action each performs. Each test builds its subjects with the helpers below, then
 * drives a dispatcher through run, apply, create, then or onComplete. It asserts the side effects
 * on database rows, completers, task sources, the job scheduler, package-manager-derived versions
 * or trace sections. The database belongs to the test instance and is closed after every test, so
 * rows and row ids never carry over between tests.
 */
package transport

import android.app.job.*
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.f0_2
import app.bridge.PluginUtils
import app.camera.TaskCallback
import app.components.*
import app.dispatch.*
import app.events.*
import app.events.priority.Priority
import app.events.priority.Priority.*
import app.events.store.*
import app.messaging.RequestDeduplicator
import app.library.ComponentImpl
import app.util.AuthHelpers
import app.transport.EventUploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessagingService
import common.*
import delivery.DeliveryBackend
import dispatch.DispatchRunnable
import futures.ResultCompleter
import host.*
import io.flutter.plugin.common.*
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import messaging.MessagingBridge
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace
import provider.*
import registry.EntryPublisher
import scheduling.*
import session.*
import tracking.AnalyticsBridge
import java.io.IOException
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.*
import java.util.function.Consumer

/**
 * The Robolectric runner supplies the application and the shadows for JobScheduler,
 * PackageManager, Looper and Trace that the assertions read.
 */
@RunWith(RobolectricTestRunner::class)
class TransportTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A null path makes an in-memory database, and JUnit builds a new instance per test method, so
     * each test starts with empty tables.
     */
    private val db = SQLiteDatabase.create(null)
    @After fun close() = db.close()
    /**
     * The StoreConfig value caps how many events one load returns: with store(4), five matching
     * events are cut to four.
     */
    private fun store(batch: Int) = EventStore(db, StoreConfig(batch))
    /**
     * Each call allocates a new extras array, so the equality at the end of eventBatchLoad holds
     * only if TransportContext compares extras by content.
     */
    private fun ctx(p: Priority, backend: String = "cct") = TransportContext(backend, p, byteArrayOf(7))
    private fun ev(s: String, vararg meta: Pair<String, String>) = TransportEvent(s.toByteArray(), mapOf(*meta))
    /**
     * Kind 0 runs as a database function over this store and context; the unchecked cast makes a
     * wrong result type fail here rather than in the assertions.
     */
    private fun load(st: EventStore, p: Priority) = TaskCallback(0, st, ctx(p)).apply(db) as List<PersistedEvent>
    private fun names(l: List<PersistedEvent>) = l.map { String(it.event.payload) }
    private fun tcs() = TaskCompletionSource<Any?>()
    /**
     * Future.get wraps a failure in ExecutionException, so the cause is what the completer was
     * failed with; the !! fails the test if there is none.
     */
    private fun failure(c: ResultCompleter) = assertThrows(ExecutionException::class.java) { c.future.get() }.cause!!

    // requested priority first, then enum order; metadata attached
    @Test fun eventBatchLoad() {
        val st = store(4)
        st.persist(ctx(LOW), ev("l1", "k" to "v"))
        st.persist(ctx(HIGH), ev("h1"))
        st.persist(ctx(DEFAULT), ev("d1"))
        st.persist(ctx(DEFAULT), ev("d2", "a" to "1", "b" to "2"))
        st.persist(ctx(HIGH), ev("h2"))
        // A different backend name keeps this event out of every cct load below.
        st.persist(ctx(LOW, "other"), ev("x"))
        // Null extras do not match the byte-7 extras of ctx, so this event is never loaded either.
        st.persist(TransportContext("cct", LOW, null), ev("no extras"))
        val got = load(st, DEFAULT)
        // The five cct events sort as d1, d2, then HIGH, then LOW; the cap of 4 drops l1, the
        // fifth.
        assertEquals(listOf("d1", "d2", "h1", "h2"), names(got))
        assertEquals(mapOf("a" to "1", "b" to "2"), got[1].event.metadata)
        // A second EventStore on the same database sees the same rows, because the events live in
        // the database, not in the store object.
        val all = load(store(10), LOW)
        assertEquals(listOf("l1", "h1", "h2", "d1", "d2"), names(all))
        assertEquals(ctx(HIGH), all[1].context)
    }

    // kind 1 deletes ids (none if empty); other kinds count drops
    @Test fun uploadBookkeeping() {
        val st = store(10)
        // Persist returns the row id, which kind 1 later takes as its deletion key.
        val ids = (1..3).map { st.persist(ctx(HIGH), ev("e$it", "old" to "meta")) }
        val up = EventUploader(st)
        st.runCriticalSection(TaskCallback(1, up, emptyList<Long>()))
        assertEquals(3, load(st, HIGH).size)
        st.runCriticalSection(TaskCallback(1, up, listOf(ids[0], ids[2])))
        assertEquals(listOf("e2"), names(load(st, HIGH)))
        // The new row gets ids[2] again because SQLite assigns the largest remaining rowid plus
        // one, and ids[2] was the largest one deleted.
        assertEquals(ids[2], st.persist(ctx(HIGH), ev("e4")))
        // e4 reuses a deleted id but has no metadata, showing that the old metadata rows were
        // removed with their event rather than reattached.
        assertEquals(mapOf<String, String>(), load(st, HIGH)[1].event.metadata)
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "event_metadata", "event_id IN (?, ?)", arrayOf("${ids[0]}", "${ids[2]}")))
        st.runCriticalSection(TaskCallback(2, up, hashMapOf("a" to 2, "b" to 1)))
        st.runCriticalSection(TaskCallback(2, up, hashMapOf("a" to 3)))
        // Drop counts accumulate per log source: a is 2 + 3 = 5 and b is 1, each with reason 0,
        // giving a05 and b01 in source order.
        assertEquals("a05,b01", DatabaseUtils.stringForQuery(db, "SELECT group_concat(log_source||reason||events_dropped_count) FROM (SELECT * FROM log_event_dropped ORDER BY 1)", null))
    }

    // kind 2 decorates and persists; a missing or failing backend is logged; the callback hears each outcome
    @Test fun eventScheduling() {
        val st = store(10)
        // The cct backend decorates the record by adding sdk=35, while bad throws on every send.
        val sch = EventScheduler(mapOf("cct" to DeliveryBackend { EventRecord(it.payload, it.metadata + ("sdk" to "35")) },
            "bad" to DeliveryBackend { throw IllegalStateException("down") }), st, WorkScheduler(app))
        val told = mutableListOf<Exception?>()
        val cb = hooks.ScheduleCallback { told.add(it) }
        // The none backend is absent from the map, which covers the missing-backend path.
        for (b in listOf("cct", "none", "bad")) CallbackDispatcher(sch, ctx(HIGH, b), cb, ev("p-$b", "m" to "n")).run()
        val got = load(st, HIGH)
        assertEquals(listOf("p-cct"), names(got))
        assertEquals(mapOf("m" to "n", "sdk" to "35"), got[0].event.metadata)
        // Only the decorated event reaches the events table; both failed sends leave no row.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"))
        assertEquals(1, app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.size)
        // The callback hears the outcomes in order: null for success, IllegalArgumentException for
        // the missing backend, and the backend's own IllegalStateException.
        assertEquals(listOf(null, IllegalArgumentException::class.java, IllegalStateException::class.java), told.map { it?.javaClass })
    }

    // kinds 0/19 complete or fail (an Error escapes); kinds 1/18 pick by enabled at run time
    @Test fun sessionRequestsAndHosts() {
        val seen = mutableListOf<SessionRequest?>()
        // The second argument is the initial enabled flag, which pick reads again on every run.
        val host = RequestHost({ seen += it }, true)
        val req = SessionRequest()
        val ok = ResultCompleter().also { CallbackDispatcher(host, req, it).run() }
        // getNow(1) would return 1 if the completer were still pending, so null here means it
        // completed with a null value.
        assertEquals(null to listOf(req), ok.future.getNow(1) to seen)
        val busy = ResultCompleter().also { CallbackDispatcher(HostController({ throw IllegalStateException("busy") }, true), req, it).run() }
        assertEquals("busy", failure(busy).message)
        val err = ResultCompleter()
        assertThrows(Error::class.java) { CallbackDispatcher(RequestHost({ throw Error() }, true), req, err).run() }
        // An Error escapes run before the completer is touched, leaving its future pending.
        assertFalse(err.future.isDone)
        val out = StringBuilder()
        val pick = CallbackDispatcher(host, Runnable { out.append('a') }, Runnable { out.append('b') }, 1)
        // The same dispatcher appends a while the host is enabled and b after it is disabled,
        // because the flag is read at run time.
        pick.run(); host.enabled = false; pick.run()
        // Kind 18 with an enabled controller runs the first runnable, so out ends as abc.
        CallbackDispatcher(HostController({}, true), Runnable { out.append('c') }, Runnable { out.append('d') }, 18).run()
        assertEquals("abc", out.toString())
    }

    // default kind publishes; kind 10 relays list or error; kind 11 observes the matching device
    @Test fun publishRelayObserve() {
        val pub = EntryPublisher(); val state = HostState()
        // Kind 40 falls to the default action, which publishes the entry under the state key.
        CallbackDispatcher(pub, state, SimpleEntry("k", 1), 40).run()
        assertEquals(mapOf("k" to 1), pub.published[state])
        val list = ResultRelay(ResultCompleter()).also { CallbackDispatcher(null, it, listOf(1, 2), 10).run() }
        assertEquals(listOf(1, 2), list.result.future.getNow(null))
        // With a non-null error, kind 10 fails the relay's completer instead of delivering the
        // list.
        val bad = ResultRelay(ResultCompleter()).also { CallbackDispatcher(IOException("gone"), it, null, 10).run() }
        assertEquals("gone", failure(bad.result).message)
        val a = DeviceState(); val b = DeviceState(); val obs = object : f0_2 {}
        val devices = arrayListOf(DeviceHandle("a", a), DeviceHandle("b", b))
        CallbackDispatcher(devices, obs, "b", 11).run()
        CallbackDispatcher(devices, obs, "zz", 11).run()
        CallbackDispatcher(devices, null, "a", 11).run()
        // Only the observer for b is added; the unmatched name zz and the null observer for a
        // change nothing.
        assertEquals(listOf<f0_2>() to listOf(obs), a.observers to b.observers)
    }

    // kinds 7, 9, 5, onComplete's default kind and tag 28
    @Test fun messaging() {
        val intent = Intent("msg")
        val svc = object : FirebaseMessagingService() {}
        val done = tcs().also { CallbackDispatcher(svc, intent, it, 7).run() }
        assertTrue(done.task.isSuccessful && svc.handled == listOf(intent))
        val still = tcs()
        // The handler's exception escapes run, yet the next assertion finds the task completed, so
        // completion does not depend on the handler succeeding.
        assertThrows(IllegalStateException::class.java) { CallbackDispatcher(object : FirebaseMessagingService() { override fun b(i: Intent?) = throw IllegalStateException() }, intent, still, 7).run() }
        assertTrue(still.task.isSuccessful)
        TaskCallback(0, svc, intent).onComplete(done.task)
        assertEquals(listOf(intent), svc.finished)
        val sent = mutableListOf<String>()
        val messenger = object : BinaryMessenger {
            // The captured line holds the channel name, the method and the arguments, which the
            // kind 9 assertion compares.
            override fun send(channel: String, message: Any?) { sent += "$channel ${(message as MethodCall).method} ${message.arguments}" }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        }
        CallbackDispatcher(MessagingBridge(MethodChannel(messenger, "fcm")), "Messaging#onMessage", linkedMapOf("to" to "x"), 9).run()
        assertEquals(listOf("fcm Messaging#onMessage {to=x}"), sent)
        val latch = CountDownLatch(2)
        DispatchRunnable(28, intent, latch).run()
        FlutterFirebaseMessagingBackgroundService.Z.handler = Consumer { sent += it.action!! }
        // Tag 28 counts the latch down whether or not a handler is set, so two runs bring it to 0
        // while only the second forwards the action.
        DispatchRunnable(28, intent, latch).run()
        // The static handler is cleared so that later tests do not see it.
        FlutterFirebaseMessagingBackgroundService.Z.handler = null
        assertEquals(0L to intent.action, latch.count to sent.last())
        val bridge = AnalyticsBridge()
        assertTrue(tcs().also { CallbackDispatcher(bridge, "u1", it, 5).run() }.task.isSuccessful)
        val tooLong = tcs().also { CallbackDispatcher(bridge, "u".repeat(257), it, 5).run() }
        // A 257-character id is rejected, and the earlier user id u1 stays set.
        assertTrue(tooLong.task.exception is IllegalArgumentException && bridge.analytics.client.userId == "u1")
    }

    /**
     * The application is registered as the Context instance so that component factories can look
     * it up from this runtime.
     */
    private val runtime = PruningQueue(null, mapOf()).apply { instances[Context::class.java] = app }
    private fun version(key: Int) = (AuthHelpers.createContextComponent("fire", PluginUtils(key)).factory.create(runtime) as ComponentImpl).version

    // components give a version from target SDK, min SDK, form factor or installer ("" when unknown), or a fixed one
    @Test fun versionComponents() {
        assertEquals("1.2", (AuthHelpers.createComponent("fire-x", "1.2").factory.create(runtime) as ComponentImpl).version)
        app.applicationInfo.minSdkVersion = 21
        // Keys 12 and 13 give the target and min SDK; key 14 with no form-factor feature and key 0
        // with no installer both give an empty string.
        assertEquals(listOf(app.applicationInfo.targetSdkVersion.toString(), "21", "", ""), listOf(12, 13, 14, 0).map(::version))
        shadowOf(app.packageManager).setSystemFeature("android.hardware.type.automotive", true)
        assertEquals("auto", version(14))
        shadowOf(app.packageManager).setSystemFeature("android.hardware.type.television", true)
        // With both the automotive and television features set the result is tv, so television
        // takes precedence.
        assertEquals("tv", version(14))
        app.packageManager.setInstallerPackageName(app.packageName, "com.store/app beta")
        // The slash and the space in the installer name become underscores.
        assertEquals("com.store_app_beta", version(0))
    }

    // other kinds run the factory in a balanced trace section
    @Test fun tracedCreation() {
        ShadowTrace.reset()
        val container = PruningQueue(null, mapOf())
        var inside: List<String>? = null
        val ok = ComponentFactory { inside = ShadowTrace.getCurrentSections().toList(); it }
        // The identity factory returns the container itself, and inside shows that the call ran
        // within the section named make.
        assertSame(container, TaskCallback(3, "make", ComponentEntry(ok)).create(container))
        assertEquals(listOf("make"), inside)
        val boom = ComponentFactory { throw IllegalStateException("no") }
        assertThrows(IllegalStateException::class.java) { TaskCallback(3, "fail", ComponentEntry(boom)).create(container) }
        // After the failure no section is open and both names are closed, so the section ends even
        // when the factory throws.
        assertEquals(listOf<String>() to listOf("make", "fail"), ShadowTrace.getCurrentSections().toList() to ShadowTrace.getPreviousSections().toList())
    }

    // then drops the finished key and returns the task
    @Test fun dedupeCleanup() {
        val dedupe = RequestDeduplicator()
        dedupe.pendingRequests["a"] = 1; dedupe.pendingRequests["b"] = 2
        val task = tcs().task
        assertSame(task, TaskCallback(0, dedupe, "a").then(task))
        // Only the finished key a is removed, and the same task object is passed through.
        assertEquals(mapOf("b" to 2), dedupe.pendingRequests)
    }

    // tag 23 deletes a named app (a missing one fails); the default tag gives b()'s result or error
    @Test fun tasksFromCalls() {
        m9.App.initialize("tr")
        val deleted = tcs().also { DispatchRunnable(23, "tr", it).run() }
        assertTrue(deleted.task.isSuccessful && deleted.task.result == null)
        val again = tcs().also { DispatchRunnable(23, "tr", it).run() }
        // A second delete of the same name fails because the app no longer exists.
        assertTrue(again.task.exception is IllegalStateException)
        assertEquals(42, tcs().also { DispatchRunnable(99, ma.TaskBody { 42 }, it).run() }.task.result)
        // Tags 99 and -1 both fall to the default, which gives the body's value or its exception.
        val error = tcs().also { DispatchRunnable(-1, ma.TaskBody { throw IOException("io") }, it).run() }
        assertEquals("io", error.task.exception!!.message)
    }

    // onStartJob posts kind 22: finished, not rescheduled
    @Test fun jobFinish() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // Returning true keeps the job running until the posted kind 22 task finishes it.
        assertTrue(service.onStartJob(JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)))
        assertFalse(shadowOf(service).isJobFinished)
        shadowOf(Looper.getMainLooper()).idle()
        // The job finishes only after the main looper runs the posted task, and it is not marked
        // for rescheduling.
        assertTrue(shadowOf(service).isJobFinished && !shadowOf(service).isRescheduleNeeded)
    }
}
