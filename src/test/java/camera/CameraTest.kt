/*
 * Robolectric tests that drive the camera, settings, queue, teardown and binding code through its
 * dispatch objects (CameraCoroutine, SuspendTask, CallbackDispatcher, DispatchRunnable), chosen by
 * kind number, on a shadowed camera manager and the main looper. The session shadow completes each
 * repeating or burst request at once with a new total capture result, so request calls finish
 * without hardware. The helpers either start a coroutine on a main-dispatcher scope and idle the
 * looper, or run a suspend lambda to completion with runBlocking.
 */
package camera

import android.graphics.ImageFormat.*
import android.graphics.SurfaceTexture
import android.hardware.camera2.*
import android.hardware.camera2.CameraCaptureSession.*
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.hardware.camera2.params.*
import android.os.*
import android.util.*
import android.view.Surface
import app.camera.*
import app.camera.control.*
import app.camera2.*
import app.config.*
import app.session.*
import app.target.TargetSettings.*
import app.util.*
import features.FeatureCombination as FC
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicReference

// Stand-in session: completes each request
@Implements(CameraCaptureSessionImpl::class)
class AnsweringSession : ShadowCameraCaptureSessionImpl() {
  @RealObject lateinit var s: CameraCaptureSessionImpl
  /**
   * A burst is answered as a repeating request of its first element only, so each burst produces
   * one completion callback.
   */
  @Implementation protected fun captureBurst(r: List<CaptureRequest>, c: CaptureCallback, h: Handler?) = setRepeatingRequest(r[0], c, h)
  /**
   * Completion is reported synchronously on the calling thread, ignoring the handler, and the
   * returned sequence id is 1.
   */
  @Implementation override fun setRepeatingRequest(r: CaptureRequest, c: CaptureCallback, h: Handler?) =
    1.also { c.onCaptureCompleted(s, r, ShadowTotalCaptureResult.newTotalCaptureResult()) }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringSession::class])
class CameraTest {
  val cm = RuntimeEnvironment.getApplication().getSystemService("camera") as CameraManager
  val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
  /**
   * SupervisorJob keeps a failing child from cancelling the other coroutines on this scope.
   */
  val main = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  /**
   * Runs each task on the calling thread, so executor-based work completes inside the call.
   */
  val direct = Executor { it.run() }
  val handler = Handler(Looper.getMainLooper())
  fun idle() = ShadowLooper.idleMainLooper()
  fun logs() = ShadowLog.getLogsForTag("CXCP").map { it.msg }
  /**
   * Starts the task on the main scope and idles the looper, so it runs until it truly suspends
   * before the test continues.
   */
  fun start(task: Any) = main.async(block = task as suspend CoroutineScope.() -> Any?).also { idle() }
  /**
   * Runs a one-argument suspend lambda on the test thread and returns its result.
   */
  fun call(task: Any, arg: Any? = null) = runBlocking { (task as suspend (Any?) -> Any?)(arg) }
  fun add(id: String) = shadowOf(cm).addCamera(id, chars)
  /**
   * Registers each id with the manager shadow, opens it with a nine-slot event channel, then idles
   * so the open callbacks have run.
   */
  fun opened(vararg ids: String) = Camera2DeviceManager(cm, handler, main).also { m ->
    ids.forEach { add(it); m.openCamera(it, CameraOpenCallback(Channel(9))) }; idle() }

  @Test fun sessionControl() {
    val ctl = app.camera.request.CameraRequestControl(); val reg = CallbackRegistry(); val c = CameraSessionController(ctl, CameraState(direct), reg)
    val s = CaptureSession(); c.onSessionChanged(s); c.onSessionChanged(null)
    // After a session is set and then cleared, the control keeps the first session and the direct
    // executor stays registered, while the controller holds none.
    assertEquals(listOf(s, mapOf(ctl to direct), null), listOf(ctl.session, reg.callbacks, c.session))
    val p = List(2) { app.coroutine.job.ScopeBlock() }; ctl.pendingRequest = p[0]; ctl.pendingUpdate = p[1]; c.reset()
    assertEquals(listOf(null, null, 0), listOf(ctl.pendingRequest, ctl.pendingUpdate, reg.callbacks.size))
    // reset clears both pending slots, empties the callbacks and fails both pending requests with
    // ControlCanceledException.
    assertTrue(p.all { it.result.handle { _, e -> e }.get() is app.errors.ControlCanceledException })
  }
  @Test fun idAndZoom() {
    val meta = CameraMetadataImpl("3", chars); assertEquals("3", CameraIdHolder(CameraDescriptor(meta)).cameraId)
    val zoom = { r: Range<Float>? -> r?.let { shadowOf(chars).set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, it) }; app.ui.WindowCompat.getZoomRatioRange(meta) }
    // Nothing set reads [1.0, 1.0] and a range of 0.5 to 8 passes unchanged. A lower bound of 0
    // reads as 1.0, and a range ending at 0 reads as [1.0, 1.0].
    assertEquals("[[1.0, 1.0], [0.5, 8.0], [1.0, 8.0], [1.0, 1.0]]", "${listOf(zoom(null), zoom(Range(.5f, 8f)), zoom(Range(0f, 8f)), zoom(Range(-2f, 0f)))}")
  }
  @Test fun settings() {
    val a = SettingsStore(1); val snap = a.createAuthSettings().settings.values; val y = ConfigOption("y")
    // The default target name is the class name, a hyphen and a 36-character UUID-shaped string.
    assertTrue("${snap[TARGET_NAME]}".matches(Regex("app.util.CaptureTarget-[0-9a-f-]{36}")))
    a.copySettings(MutableSettings.create().apply { insertWithPriority(y, OptionPriority.REQUIRED, 5) })
    // The copied option keeps REQUIRED priority and value 5 in later sessions but is absent from
    // the snapshot taken before the copy. A store built with 2 starts empty, and the builder view
    // shares the same store.
    assertEquals(listOf(OptionPriority.REQUIRED, 5, false, 0, true), listOf(a.store.getPriority(y), a.createSettingsSession().settings.values[y], y in snap,
      SettingsStore(2).store.values.size, (a as SettingsBuilder).store === a.store))
    // A settings set whose target class is String is rejected at construction.
    val m = MutableSettings.create(); m.insert(TARGET_CLASS, String::class.java); assertThrows(IllegalArgumentException::class.java) { SettingsStore(m) }
  }
  @Test fun availability() {
    // Reads the shadow's static set of registered availability callbacks, to count the
    // registrations and check that cancelling the scope removes them.
    val cbs = org.robolectric.util.ReflectionHelpers.getStaticField<Set<*>>(ShadowCameraManager::class.java, "registeredCallbacks")
    add("0"); val tr = CameraAvailabilityTracker({ cm }, { handler })
    // Collects the callbackFlow built from the producer body into a list on the main scope, idling
    // once so it has registered.
    fun collect(f: Any) = mutableListOf<Any?>().also { l -> main.launch { callbackFlow(f as suspend ProducerScope<Any?>.() -> Unit).collect { l += it } }; idle() }
    val got = listOf(CameraCoroutine(cameras.CameraHolder({ cm }, cameras.CameraHolder.Settings(lazy { direct })), null, 0),
      CameraCoroutine(CameraSession(cm, lazy { direct }), null, 1), CameraCoroutine(tr, null, 2)).map(::collect)
    // Three flows leave three callbacks; adding and then removing camera 1 yields an available and
    // then an unavailable event.
    assertEquals(3, cbs.size); add("1"); shadowOf(cm).removeCamera("1"); idle()
    val ch = "(1, true), (1, false)"
    // All three flows see camera 1 come and go, and the tracker flow first reports camera 0. A
    // fourth flow on the same tracker, collected after camera 1 is gone, gets only (1, false).
    assertEquals("[[$ch], [$ch], [(0, true), $ch], [(1, false)]]", "${got + listOf(collect(CameraCoroutine(tr, null, 2)))}"); main.cancel(); idle(); assertTrue(cbs.isEmpty())
  }
  @Test fun cameraEvents() {
    val ch = Channel<CameraEvent>(9); val route = CameraCoroutine(CameraResultHandler(ch), null, 3)
    val evs = listOf(CameraOpenedEvent(), CameraErrorEvent(), CameraDisconnectedEvent(CameraErrorType.CAMERA2_DISCONNECTED, CameraError(2), null, 1), CameraClosedEvent())
    // Each event arrives in order and unchanged; toList only finishes because the closed event
    // closes the channel.
    evs.forEach { call(route, it) }; assertEquals(evs, runBlocking { ch.toList() })
  }
  @Test fun collectors() {
    // A yield comes before each emit, so collectors suspend between values.
    fun of(vararg v: Any) = flow { v.forEach { yield(); emit(it) } }
    val s = CameraSettings(); val t = state.CameraStateTarget(); val got = mutableListOf<Any?>()
    call(CameraCoroutine(of(1, 2), s, null, 4)); call(CameraCoroutine(of("a", "b"), t, null, 6))
    call(SuspendTask(app.holder.CameraHolder(of("0" to 1, "1" to 2)), "0", FlowCollector<Any?> { got += it }, null, 1))
    // Kinds 4 and 6 keep only the last value (2 and "b"). SuspendTask kind 1 with key "0" passes
    // on only the pair keyed "0".
    assertEquals("[2, b, [(0, 1)]]", "${listOf(s.value, t.state, got)}")
  }
  @Test fun queue() {
    val gate = Channel<Unit>(); val seen = StringBuilder()
    val q = app.queue.EventQueue(CameraCoroutine(FlowCollector<Any?> { seen.append(it); gate.receive() }, null, 10))
    // The collector holds 'a' while it waits on the gate, so 'b' and 'c' stay in pending.
    val run = start(SuspendTask(q, null, 3)); "abc".forEach { q.channel.trySend(it) }; idle(); assertEquals("a [b, c]", "$seen ${q.pending}")
    // Opening the gate once lets 'b' through and leaves 'c' pending.
    gate.trySend(Unit); idle(); assertEquals("ab [c]", "$seen ${q.pending}")
    // Closing the channel with an error fails the loop task with that error and clears pending.
    q.channel.close(IllegalStateException("boom")); idle(); assertEquals("boom []", "${run.getCompletionExceptionOrNull()?.message} ${q.pending}")
  }
  @Test fun featureQuery() {
    val cam = pipe.CameraController(pipe.CameraGraph().apply { state.set(pipe.GraphState(pipe.GraphSession(object : CameraDevice.CameraDeviceSetup() {
      // A configuration counts as supported only with exactly one output, so JPEG alone is true
      // and JPEG plus YUV is false.
      override fun isSessionConfigurationSupported(c: SessionConfiguration) = c.outputConfigurations.size == 1
      override fun createCaptureRequest(t: Int) = TODO(); override fun getSessionCharacteristics(c: SessionConfiguration) = TODO()
      override fun openCamera(e: Executor, c: CameraDevice.StateCallback) = TODO(); override fun getId() = TODO()
    }))) })
    fun ask(vararg f: Int) = runCatching { call(CameraCoroutine(query.QueryHost(cam), FC(FC.Config(listOf(FC.Stream(f.map { FC.Output(it, Size(6, 4), 1) })), mapOf())), null, 11)) }.getOrElse { it }
    assertEquals(true to false, ask(JPEG) to ask(JPEG, YUV_420_888))
    // Once the controller is closed, the query throws IllegalStateException instead of answering
    // false.
    cam.closed = true; assertTrue(ask(JPEG) is IllegalStateException)
  }
  @Test fun relay() {
    val (src, ok, bad) = List(3) { CompletableDeferred<Int>() }
    val now: suspend () -> Deferred<Int> = { CompletableDeferred(5) }; val later: suspend () -> Deferred<Int> = { yield(); src }
    call(CameraCoroutine(now as (Any?) -> Any?, ok, null)); call(CameraCoroutine(later as (Any?) -> Any?, bad, null))
    // call returns before src completes, so the relay must hook src's completion rather than wait
    // for it: ok gets 5, and bad fails with x later.
    src.completeExceptionally(Exception("x")); assertEquals("5 x", "${ok.getCompleted()} ${bad.getCompletionExceptionOrNull()?.message}")
  }
  @Test fun shutdown() {
    // Both cameras are opened and then disconnected; down starts the close-all task and reports
    // whether it finished after one idle.
    val dm = opened("0", "1"); shadowOf(cm).triggerDisconnect(); val down = { start(SuspendTask(Camera2Backend(dm), null, 0)).isCompleted }
    val failed = "Camera close all request failed!"
    // The first close-all finishes, completes the shutdown signal and empties the open list. It
    // logs a failed wait for camera 1's closure but no overall failure.
    assertTrue(down() && dm.controller.state.shutdownSignal.isCompleted && dm.open.isEmpty() && "Failed to await closure from CameraClosure(camera 1)!" in logs() && failed !in logs())
    // With main's children cancelled, a second close-all still finishes but now logs the overall
    // failure.
    main.coroutineContext.cancelChildren(); idle(); assertTrue(down() && failed in logs())
  }
  @Test fun cameraOpen() {
    val ev = Channel<CameraEvent>(9); val open = { id: String -> start(SuspendTask(CameraOpener(opened()), id, CameraOpenCallback(ev), null, 2)) }
    add("0"); open("0"); assertTrue(ev.tryReceive().getOrNull() is CameraOpenedEvent)
    // An unknown id sends no event and logs that the open failed.
    open("7"); assertTrue(ev.isEmpty && "Failed to open Camera(7)" in logs())
  }
  @Test fun presence() {
    add("0"); val p = app.presence.CameraPresenceSource(cm, main); val first = kotlin.jvm.internal.Ref.BooleanRef().apply { element = true }
    val update = { l: String -> call(SuspendTask(p, first, null, 6), listOf(l)); "${p.cameras.value} ${first.element}" }
    // While not monitoring, an update leaves the list empty and the flag set. Once monitoring, the
    // first update reports the manager's list [0] and clears the flag, and the next update takes
    // [y] as given.
    assertEquals("[] true", update("x")); p.monitoring.set(true); assertEquals("[0] false, [y] false", update("x") + ", " + update("y"))
  }
  @Test fun requests() {
    val dev = opened("0").open[0].device; val out = Surface(SurfaceTexture(1)); var ses: CameraCaptureSession? = null
    dev.createCaptureSession(listOf(out), object : StateCallback() {
      override fun onConfigured(s: CameraCaptureSession) { ses = s }
      override fun onConfigureFailed(s: CameraCaptureSession) {}
    }, handler); idle()
    val repo = SessionRepository(RequestProcessor(ses!!, null))
    // Kind 12 submits a request list and returns the total result the shadow completes with; kind
    // 13 gets one from a collect source.
    assertTrue(call(SuspendTask(repo, null, listOf(dev.createCaptureRequest(1).build()), RequestOptions(false), 12)) is TotalCaptureResult)
    assertTrue(call(SuspendTask(repo, null, CollectSource(1, listOf()), mapOf<Any, Any>(), 13)) is TotalCaptureResult)
    // The mutex is already held, so the task suspends with both items pending. Unlocking lets it
    // drain them and release the mutex.
    val buf = RequestBuffer().apply { pending.addAll(listOf(1, 2)); mutex.tryLock() }; start(SuspendTask(buf, null, 14))
    assertEquals(2, buf.pending.size); buf.mutex.unlock(); idle(); assertTrue(buf.pending.isEmpty() && !buf.mutex.isLocked)
  }
  @Test fun teardown() {
    // Marks presence as monitoring with a current value and a pending change, and the source as
    // collecting with a live job, so teardown has each of these to undo.
    val st = u.PresenceState().apply { monitoring = true; current = 1; pendingChanges.add(1) }; val job = Job(); val src = l3.e_2().apply { collecting.set(true); i = job }
    var closes = 0; val cam = c0.Camera(c0.Camera.Core(AtomicReference(h0.CameraResource { closes++ })))
    val pool = Executors.newSingleThreadExecutor(); val t = HandlerThread("c").apply { start() }
    val owner = j0.CameraRuntime(j0.CameraRuntime.Presence(lazy { cam }.apply { value }, st, src), j0.CameraExecutor(pool), t)
    // Teardown (DispatchRunnable kind 2) runs twice on the runtime; the join waits up to five
    // seconds for the handler thread to end.
    val done = List(2) { i1.FutureCompleter().also { dispatch.DispatchRunnable(2, owner, it).run() } }; t.join(5000)
    // Teardown switches monitoring off, nulls the current value and drops pending changes, and the
    // resource is closed once despite two runs.
    assertEquals("false null 0 1", "${st.monitoring} ${st.current} ${st.pendingChanges.size} $closes")
    // Teardown also cancels the job, clears the source's job, releases the camera, shuts the pool,
    // ends the thread and completes both futures.
    assertTrue(job.isCancelled && src.i == null && cam.released && pool.isShutdown && !t.isAlive && done.all { it.future.isDone })
  }
  @Test fun surfaces() {
    val gl = gl.GlRenderer().apply { initialized = true; glThread = Thread.currentThread() }
    val r = app.dispatch.TextureRenderer(gl, direct, handler); val req = List(2) { capture.FrameRequest(Size(8, 8), it == 0) }
    req.forEach(r::onInputRequest); val out = output.OutputTarget(Surface(SurfaceTexture(3))); r.onOutput(out); r.onOutput(out)
    // Each input request gets a surface and both textures exist. The same output added twice
    // leaves one entry.
    assertTrue(req.all { it.surface != null } && r.frontTexture != null && r.backTexture != null && r.requestCount == 2 && r.outputSurfaces.keys == setOf(out))
  }
  @Test fun binding() {
    val b = provider.UseCaseBinder(); val cap = object : capture.CaptureListener {}; val res = object : results.ResultListener {}
    // Kinds 16 and 17 bind the capture and result listeners under the descriptor's key "p".
    for ((l, k) in listOf(cap to 16, res to 17)) app.dispatch.CallbackDispatcher(b, binding.KeyFactory(), core.Descriptor("p"), l, k).run()
    assertEquals(mapOf("p" to cap) to mapOf("p" to res), b.captureListeners to b.resultListeners)
  }
  @Test fun quirks() {
    val on = { mk: String, br: String, m: String -> ShadowBuild.setManufacturer(mk); ShadowBuild.setBrand(br); ShadowBuild.setModel(m)
      "${AuthHelpers.isGoogleDevice()} ${AuthHelpers.isSamsungDevice()}" }
    // Each call sets the manufacturer, brand and model and returns both checks. The third and
    // fourth cases differ from the first only in model suffix or in maker fields, and both fail
    // the first check.
    assertEquals("[true false, true false, false false, false false, false true]", "${listOf(on("Google", "x", "Pixel 7"),
      on("x", "google", "pixel 8 pro"), on("Google", "x", "Pixel 7a"), on("x", "y", "PIXEL 7"), on("x", "Samsung", "sm-s921b"))}")
  }
  @Test fun recreation() {
    val h = SurfaceHandle(); val ref = AtomicReference<Any?>(); val c = app.concurrent.Completer()
    // Attaching stores the completer in ref and returns a tag built from the handle's hash code.
    assertEquals("SurfaceRequest-surface-recreation(${h.hashCode()})", (TaskCallback(0, h, ref) as app.concurrent.FutureResolver).attachCompleter(c))
    assertSame(c, ref.get())
  }
}
