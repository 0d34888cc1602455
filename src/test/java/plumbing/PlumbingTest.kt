/*
 * Exercises coroutine, flow, channel, registry and Android compatibility helpers one at a time
 * under Robolectric. Most tests build a dispatcher object with a numeric kind, cast it with fn to
 * the function type that kind implements, and run it through kotlinx.coroutines or the platform.
 * Tests share only the built activity, its application and a main-thread Handler. idle() runs
 * whatever is queued on that looper, which is how posted work and manager callbacks complete.
 * Suspending tests use runBlocking and yield() so launched children reach their suspension points
 * before anything is asserted.
 */
package plumbing

import android.adservices.measurement.MeasurementManager
import android.app.Activity
import android.content.Intent
import android.content.pm.*
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.*
import android.view.*
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import app.camera2.*
import app.channels.*
import app.decoder.*
import app.dispatch.*
import app.metadata.*
import app.picker.*
import app.registry.*
import app.ui.WindowCompat as WC
import app.uri.UriHandler as AppUriHandler
import app.uri.UriRegistrar
import app.util.AuthHelpers
import app.util.AuthHelpers.Companion as AH
import capture.*
import common.Box
import credentials.parcel.FlagRequest
import events.EventBatcher
import java.io.*
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.*
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.*
import navigation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import sequence.*
import tasks.*

fun <T> fn(o: Any) = o as T

@RunWith(RobolectricTestRunner::class)
class PlumbingTest {
  /**
   * setup() takes the activity through create, start and resume, so its window and decor view
   * exist for windowAndContext.
   */
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  private val ctx = activity.application
  private val main = Handler(Looper.getMainLooper())
  /**
   * Runs every task already due on the main looper without advancing its clock.
   */
  private fun idle() = shadowOf(main.looper).idle()

  // CC cases 8-10 and ST kind 11 run channel and flow bodies, resumed after real suspensions
  @Test fun channelFlows() = runBlocking {
    // The body sends 1, yields, sends 2 and then waits forever. take(2) cancels it after the
    // second value, so awaitCancellation only returns by cancellation.
    val producer = CameraCoroutine(yd.ChannelFlowBody { send(1); yield(); send(2); awaitCancellation() }, null, 8)
    assertEquals(listOf(1, 2), channelFlow<Any?>(fn(producer)).take(2).toList())
    val out = ArrayList<Any?>()
    // Case 10 adapts a collector into a plain suspending function; its yield makes each value
    // arrive only after the wrapper resumes from a real suspension.
    val forward: suspend (Any?) -> Unit = fn(CameraCoroutine(FlowCollector<Any?> { yield(); out += it }, null, 10))
    flow<Any?>(fn(CameraCoroutine(yd.FlowBody { emit(3); yield(); emit(4) }, null, 9))).collect { forward(it) }
    // Kind 11 collects the upstream channelFlow into the given collector. Because 5 is sent after
    // a yield, coroutineScope must wait for it before returning.
    coroutineScope<Unit>(fn(SuspendTask(FlowCollector<Any?> { out += it }, channelFlow<Any?> { yield(); send(5) }, null, 11)))
    assertEquals(listOf(3, 4, 5), out)
  }

  // ST kind 10 starts the upstream as SharingStarted says; kind 9 applies START/STOP/reset
  @Test fun sharing() = runBlocking {
    // Each shared flow keeps one replayed value. Its upstream emits 1 and then suspends, so the
    // replay cache shows whether, and whether still, the upstream was started.
    fun share(started: SharingStarted) = MutableSharedFlow<Any?>(replay = 1).also {
      launch(block = fn(SuspendTask(started, flow { emit(1); awaitCancellation() }, it, null, 10)))
    }
    val all = listOf(SharingStarted.Eagerly, SharingStarted.Lazily, SharingStarted.WhileSubscribed(),
      SharingStarted.WhileSubscribed(0, 0)).map(::share)
    repeat(5) { yield() }
    // Before any subscriber, only Eagerly has started the upstream.
    assertEquals(listOf(listOf(1), listOf(), listOf(), listOf()), all.map { it.replayCache })
    for (shared in all) assertEquals(1, shared.first())
    repeat(5) { yield() }
    // After one first() subscription has come and gone, Lazily and WhileSubscribed() keep 1.
    // WhileSubscribed(0, 0) stops the upstream and resets the replay cache at once, since its
    // replay expiration is zero.
    assertEquals(listOf(listOf(1), listOf(1), listOf(1), listOf()), all.map { it.replayCache })
    // Sharing coroutines never finish on their own, so runBlocking could not return without
    // cancelling them.
    coroutineContext.cancelChildren()
  }

  // awaitResult sends at once, else blocks in ST kind 8; a closed channel gives the failure
  @Test fun blockingSend() {
    // Capacity 1 means "a" fills the buffer at once, so the send of "b" has to wait.
    val channel = Channel<Any?>(1)
    assertEquals(Unit, AH.awaitResult(ChannelSender(channel), "a"))
    val caller = Thread.currentThread()
    // The helper thread waits until the caller is parked with a Job as its blocker, which shows
    // awaitResult really blocked. It then takes "a" to free the slot. It is a daemon so a failed
    // wait cannot keep the JVM alive.
    val taker = Thread { while (LockSupport.getBlocker(caller) !is Job) Thread.onSpinWait(); channel.tryReceive() }
    taker.isDaemon = true
    taker.start()
    assertEquals(Unit, AH.awaitResult(ChannelSender(channel), "b"))
    taker.join()
    assertEquals("b", channel.tryReceive().getOrNull())
    channel.close(IOException("gone"))
    // After close, awaitResult returns a ChannelFailure carrying the close cause instead of
    // throwing.
    assertEquals("gone", (AH.awaitResult(ChannelSender(channel), "c") as ChannelFailure).cause?.message)
  }

  // CC case 7 and ST kind 7 hand the URI (and event) to the manager and wait for its outcome
  @Test fun uriRegistration() {
    val calls = ArrayList<Any?>()
    var outcome: (OutcomeReceiver<Any, Exception>) -> Unit = { it.onResult(Unit) }
    val reg = UriRegistrar(object : MeasurementManager(ctx) {
      // Answers are posted to the main handler, so no task can complete before idle() runs.
      // Triggers record the URI and sources record the input event.
      fun answer(call: Any?, r: OutcomeReceiver<Any, Exception>?) = main.post { calls += call; outcome(r!!) }
      override fun registerTrigger(u: Uri, e: Executor?, r: OutcomeReceiver<Any, Exception>?) { answer(u, r) }
      override fun registerSource(u: Uri, ev: InputEvent?, e: Executor?, r: OutcomeReceiver<Any, Exception>?) { answer(ev, r) }
    })
    fun run(task: Any): Result<Any?>? {
      var done: Result<Any?>? = null
      // The task is started as a suspending function with a null receiver; run() checks it has not
      // finished before idling, then returns its outcome.
      fn<suspend Any?.() -> Any?>(task).startCoroutine(null, Continuation(EmptyCoroutineContext) { done = it })
      assertNull(done)
      idle()
      return done
    }
    val uri = Uri.parse("https://a.example/t")
    val event = MotionEvent.obtain(0, 0, 0, 1f, 2f, 0)
    val ok = Result.success(Unit)
    assertEquals(ok, run(CameraCoroutine(links.UriHandler(reg), uri, null, 7)))
    assertEquals(ok, run(SuspendTask(AppUriHandler(reg), uri, event, null, 7)))
    // The recorded order shows that CameraCoroutine case 7 reached registerTrigger and SuspendTask
    // kind 7 reached registerSource with the event.
    assertEquals(listOf(uri, event), calls)
    outcome = { it.onError(IOException("refused")) }
    // An onError from the manager resumes the task with that exception as a failure.
    assertEquals("refused", run(CameraCoroutine(links.UriHandler(reg), uri, null, 7))?.exceptionOrNull()?.message)
  }

  // ST kind 4 adds an activity listener that feeds the flow; removed when the flow closes
  @Test fun activityFlow() = runBlocking {
    val registry = ActivityRegistry()
    // getField returns the registry's own listener map, so its size can be watched while the flow
    // is live.
    val listeners = org.robolectric.util.ReflectionHelpers.getField<Map<*, *>>(registry, "listeners")
    val got = async { callbackFlow<Any?>(fn(SuspendTask(ActivityBinder(registry), activity, null, 4))).take(2).toList() }
    repeat(5) { yield() }
    assertEquals(1, listeners.size)
    // Events for a different activity are not forwarded, so only "a" and "b" count toward take(2).
    registry.publish(Activity(), "other")
    registry.publish(activity, "a")
    registry.publish(activity, "b")
    assertEquals(listOf("a", "b"), got.await())
    // Ending collection after two values must remove the listener the flow added.
    assertEquals(0, listeners.size)
  }

  // TaskRegistry posts kind 2 (run, publish, signal) and kind 3 (finish, drop inactive key, refresh)
  @Test fun taskStartAndFinish() {
    val seen = ArrayList<Pair<TaskHandle, Boolean>>()
    // Tasks run only when posted work is idled, and every observer call is recorded as a handle
    // and its active flag.
    val registry = TaskRegistry({ main.post(it) }) { h, active -> seen += h to active }
    var ran = 0
    // A null active value starts an entry without a TaskState.
    fun start(active: Boolean?, key: String) = registry.start(TaskEntry({ ran++ }, active?.let { Box(TaskState { it }) }, key))
    val a = start(false, "a")
    // Right after start, a is pending and its key is registered, before any posted work runs.
    assertEquals(listOf(a) to setOf("a"), registry.pending.toList() to registry.keyed.keys)
    idle()
    val b = start(true, "b").also { idle() }
    val c = start(null, "c").also { idle() }
    assertEquals(listOf(3, "c", 0), listOf(ran, c.entry.key(), registry.pending.size))
    // All three finish, but only b, whose state was active, keeps its key; inactive a and
    // stateless c are dropped.
    assertEquals(setOf(a, b, c) to setOf("b"), registry.finished to registry.keyed.keys)
    assertEquals(listOf(a to false, b to true, a to false, c to false), seen.take(4))
    // Only the first four observer calls have a fixed order; the rest are compared as a set.
    assertEquals(setOf(a to false, b to true), seen.drop(4).toSet())
  }

  // kind 7 releases both scopes, kind 8 hands the batch to the sink, kind 9 snapshots the items
  @Test fun scopeBatchSnapshot() {
    val jobs = List(2) { Job() }
    // Each ObjectRef holds a ScopeReceiver over its own Job, and kind 7 must cancel both.
    val (q1, q2) = jobs.map { kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = scope.ScopeReceiver(it) } }
    TaskDispatcher(7, q1, q2).run()
    assertTrue(jobs.all { it.isCancelled })
    val batches = ArrayList<Any?>()
    TaskDispatcher(8, EventBatcher { batches.add(it) }, arrayListOf<Any?>(1, 2)).run()
    assertEquals(listOf(listOf(1, 2)), batches)
    val config = StateConfig()
    // The duplicate 2 collapses, so the snapshot is {1, 2}; a null source then clears it to an
    // empty set.
    TaskDispatcher(9, snapshot.ItemSource(listOf(1, 2, 2)), StateHolder(config)).run()
    assertEquals(setOf(1, 2), config.snapshot)
    TaskDispatcher(9, null, StateHolder(config)).run()
    assertEquals(setOf<Any>(), config.snapshot)
  }

  // stream, parcel, class, throwable and context helpers, step table, heap-buffer decode
  @Test fun helpers() {
    val data = ByteArray(20000) { it.toByte() }
    var closed = false
    val out = ByteArrayOutputStream()
    // 20000 bytes are copied and counted, and copyStream must not close the input stream.
    assertEquals(20000L, AH.copyStream(object : ByteArrayInputStream(data) { override fun close() { closed = true } }, out))
    assertTrue(data.contentEquals(out.toByteArray()) && !closed)
    val parcel = Parcel.obtain().apply { FlagRequest(true).writeToParcel(this, 0) }
    assertTrue((AH.unmarshallParcelable(parcel.marshall(), FlagRequest.CREATOR) as FlagRequest).enabled)
    assertEquals(listOf(Integer::class.java, String::class.java, Integer.TYPE),
      listOf(AH.getWrapperClass(Int::class), AH.getWrapperClass(String::class), AH.toJavaClass(Int::class)))
    val info = AH.describeThrowable(IllegalStateException("boom", IOException("io")))
    assertEquals(listOf("java.lang.IllegalStateException: boom", "IllegalStateException"), info.take(2))
    // The third entry joins the cause with the stack trace of the outer throwable, which starts
    // with that throwable's string form.
    assertTrue(info[2].startsWith("Cause: java.io.IOException: io, Stacktrace: ${info[0]}"))
    val job = Job()
    val name = CoroutineName("n")
    assertEquals(listOf(job, null), listOf(Job, CoroutineName).map { AH.getElementIfKeyMatches(job, it) })
    assertSame(name, AH.plusContext(name, EmptyCoroutineContext))
    // Elements of the second context win on a key clash, so the joined name is "m", not "n".
    val joined = AH.plusContext(name, job + CoroutineName("m"))
    assertEquals(listOf(job, "m"), listOf(joined[Job], joined[CoroutineName]?.name))
    // Both 15 and the out-of-range -1 map to 0, so a 0 result does not by itself mark a bad input.
    assertEquals(listOf(1, 15, 0, 17, 0), listOf(0, 14, 15, 16, -1).map(AH::nextValue))
    val decoded = DecodedMetadata()
    val helper = object : AuthHelpers() {
      override fun applyTypeface(tf: android.graphics.Typeface) {}
      override fun reset() {}
      // decoded is returned only when decodeMessage passes on the reader's own buffer object.
      override fun decodeBuffer(reader: MetadataBuffer, buffer: ByteBuffer?) = decoded.takeIf { buffer === reader.data }
    }
    assertSame(decoded, helper.decodeMessage(MetadataBuffer(ByteBuffer.wrap(ByteArray(4)))))
    // Only a heap buffer at position 0 with no array offset is accepted. A moved position, a
    // direct buffer and a slice with offset 1 each throw.
    for (bad in listOf(ByteBuffer.wrap(ByteArray(4)).position(1), ByteBuffer.allocateDirect(4), ByteBuffer.wrap(ByteArray(4), 1, 3).slice()))
      assertThrows(IllegalArgumentException::class.java) { helper.decodeMessage(MetadataBuffer(bad as ByteBuffer)) }
  }

  // picker, state description, attribution, editor text, decor/layout, display fallback, icon
  @Test fun windowAndContext() {
    assertTrue(WC.isPhotoPickerAvailable())
    assertEquals(listOf("image/*", "video/*", null), listOf(ImageOnly, VideoOnly, ImageAndVideo).map(WC::getPickVisualMediaType))
    assertNull(WC.resolvePickImagesActivity(ctx))
    val system = ApplicationInfo().apply { flags = ApplicationInfo.FLAG_SYSTEM }
    val picker = ResolveInfo().apply { activityInfo = ActivityInfo().apply { name = "P"; applicationInfo = system } }
    // No picker resolves until a system app handles the PICK_IMAGES action, which is why the first
    // lookup gave null.
    shadowOf(ctx.packageManager).addResolveInfoForIntent(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), picker)
    assertEquals("P", WC.resolvePickImagesActivity(ctx)?.activityInfo?.name)
    val node = AccessibilityNodeInfo.obtain().also { WC.setStateDescription(it, "on") }
    assertEquals("on", WC.getStateDescription(node))
    assertEquals("t1", WC.getAttributionTag(WC.createAttributionContext(ctx, "t1")))
    assertEquals("t2", WC.getAttributionTagCompat(WC.createAttributionContextFor(ctx, "t2")))
    val editor = EditorInfo().apply { initialSelStart = 2; initialSelEnd = 3 }
    WC.setInitialSurroundingSubText(editor, "hello")
    // With selection 2 to 3 in "hello", the text before the cursor is "he" and the selected text
    // is "l".
    assertEquals("he|l", "${editor.getInitialTextBeforeCursor(9, 0)}|${editor.getInitialSelectedText(0)}")
    val window = activity.window as com.android.internal.policy.PhoneWindow
    window.decorView.systemUiVisibility = 4
    // Starting from flag 4, fits = false adds SYSTEM_UI_FLAG_LAYOUT_STABLE (256) to give 260. fits
    // = true clears only that bit and leaves 4.
    for ((fits, flags) in listOf(false to 260, true to 4)) {
      WC.setLayoutStable(window, fits)
      assertEquals(flags to fits, window.decorView.systemUiVisibility to window.decorFitsSystemWindows())
    }
    // Both the activity and the plain application context give display 0.
    assertEquals(listOf(0, 0), listOf(WC.getDisplayCompat(activity).displayId, WC.getDisplayCompat(ctx).displayId))
    val uri = Uri.parse("content://icons/1")
    assertEquals(Icon.TYPE_URI_ADAPTIVE_BITMAP to uri, WC.createAdaptiveIconFromUri(uri).let { it.type to it.uri })
  }

  // history index rule, InProgress value semantics, MultiIterable over a source or bytes
  @Test fun values() {
    val e = NavigationEvent(1f, 2f, 0.5f, 0)
    // The no-argument history has index -1 and an empty list.
    assertEquals(NavigationEventHistory(-1, emptyList()), NavigationEventHistory())
    NavigationEventHistory(1, listOf(e, e))
    for ((index, list) in listOf(0 to listOf(), -1 to listOf(e), 1 to listOf(e)))
      // An index of 0 with an empty list, -1 with a non-empty list, and 1 with a one-element list
      // are all rejected; 1 with two elements is accepted.
      assertThrows(IllegalArgumentException::class.java) { NavigationEventHistory(index, list) }
    assertEquals(InProgress(e), InProgress(e.copy()))
    assertNotEquals(InProgress(e), InProgress(e.copy(progress = 1f)))
    // The hash is 31 times the direction plus the event hash, so direction -1 gives the event hash
    // minus 31.
    assertEquals(e.hashCode() - 31, InProgress(e).hashCode())
    assertEquals("InProgress(latestEvent=$e, direction=-1)", "${InProgress(e)}")
    val items = listOf("a", "b").iterator()
    // Kind 0 pulls from the source until it returns null, and kind 1 iterates a byte array.
    assertEquals(listOf("a", "b"), MultiIterable(IterableSource { if (items.hasNext()) items.next() else null }, 0).toList())
    assertEquals(listOf<Byte>(1, 2), MultiIterable(byteArrayOf(1, 2), 1).toList())
    // The cast happens in iterator(), so a wrong source for kind 0 fails only once iteration
    // starts.
    assertThrows(ClassCastException::class.java) { MultiIterable("x", 0).iterator() }
  }
}
