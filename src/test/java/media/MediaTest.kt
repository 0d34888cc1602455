package media

import android.content.Intent
import android.media.*
import android.media.metrics.*
import android.media.metrics.PlaybackSession as MetricsSession
import android.net.*
import android.os.*
import android.telephony.*
import app.callback.IntCallback
import app.camera.TaskCallback
import app.common.*
import app.dispatch.*
import app.media.*
import app.media.PlaybackSession
import app.media.load.LoadData
import app.media.stats.*
import app.ui.*
import dispatch.DispatchRunnable
import engine.OutputSession
import audiosink.AudioOutput
import model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import playback.*
import player.*
import java.util.function.Consumer

@RunWith(RobolectricTestRunner::class)
class MediaTest {
  val ctx = RuntimeEnvironment.getApplication()
  val main = Handler(Looper.getMainLooper())
  val got = mutableListOf<Any?>()
  /**
   * Runs everything queued on the paused main looper, including posted listener calls.
   */
  fun idle() = shadowOf(Looper.getMainLooper()).idle()
  /**
   * The lambda receives the argument array (null for no-argument methods) and its result answers
   * every method of the interface.
   */
  fun <T> proxy(c: Class<T>, f: (Array<Any?>?) -> Any?) = c.cast(java.lang.reflect.Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, _, a -> f(a) })

  @Test fun networkType() { // kinds 11, 12 via NetworkTypeTracker
    val cm = shadowOf(ctx.getSystemService(ConnectivityManager::class.java))
    NetworkTypeTracker(ctx).addListener { got += it }
    idle()
    for ((type, sub) in listOf(1 to 0, 0 to 20, 9 to 0, 0 to 2, 0 to 3, 0 to 99, 17 to 0, -1 to 0, 0 to 13)) {
      // Each pair is (type, subtype); a negative type is sent as type 0 with connected set to
      // false.
      cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, maxOf(type, 0), sub, true, type >= 0))
      ctx.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)); idle()
    }
    assertEquals(listOf(2, 9, 7, 3, 4, 6, 8, 1), got) // 4G: NetworkOverrideHelper on SDK 35
    // An NR NSA display override on subtype 13 makes the tracker report 10.
    shadowOf(ctx.getSystemService(TelephonyManager::class.java)).setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA))
    idle(); assertEquals(10, got.last())
  }

  @Test fun wakeLock() { // kinds 13, 14 via WakeLockController
    val c = WakeLockController(ctx, main)
    // Waits for the wake-lock worker thread so the lock's state is final before asserting.
    fun join() = Thread.getAllStackTraces().keys.filter { it.name == "ExoPlayer:WakeLockManager" }.forEach { it.join(5000) }
    c.setStayAwake(true)
    val lock = c.opener.handle as PowerManager.WakeLock
    c.setStayAwake(false); c.setStayAwake(true); idle(); join()
    assertTrue(lock.isHeld) // flag cleared before kind 13 ran
    // A lone false, with nothing re-enabling it, releases the lock.
    c.setStayAwake(false); idle(); join()
    assertFalse(lock.isHeld)
  }

  @Test fun audio() { // kind 5; CallbackDispatcher kind 6 via AudioOutput
    // Kind 5 stores the context's AudioManager in AudioHolder and then calls the listener, which
    // adds 1.
    TaskDispatcher(5, ctx, AudioReadyListener { got += 1 }).run()
    assertSame(ctx.getSystemService(AudioManager::class.java), audio.AudioHolder.audioManager)
    fun track() = AudioTrack(3, 44100, 12, 2, 4096, 1)
    val t = track()
    // The block returns the executor both release jobs share, read while the lock still keeps it
    // alive.
    val ex = synchronized(AudioOutput.releaseLock) { // both jobs before any ends
      AudioOutput.releaseAsync(t, main) { got += 3 }; AudioOutput.releaseAsync(track(), main, null); AudioOutput.releaseExecutor }
    assertTrue(ex.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS))
    idle()
    // Only the first release had a listener, so 3 is added once; the released track's state is 0.
    assertEquals(listOf(1, 3), got); assertEquals(0, t.state)
    // Once all releases finish, the executor field is cleared and the pending count is back to 0.
    assertEquals(listOf(null, 0), listOf(AudioOutput.releaseExecutor, AudioOutput.pendingReleases))
  }

  @Test fun audioRoutingAndRenderer() { // tags 26, 27 via l3.RoutingListener; tags 24, 25
    val sink = l3.AudioSink().apply { capabilitiesReceiver = l3.e_2(ctx, c3.AudioAttributes()) { got += it } }
    val w = ma.RoutingChangeHandler(t7.i_2(sink), main).listener!!
    fun route(d: AudioDeviceInfo) { w.onRoutingChanged(proxy(AudioRouting::class.java) { d }); idle() }
    val spk = AudioDeviceInfoBuilder.newBuilder().setType(2).build()
    val hdmi = AudioDeviceInfoBuilder.newBuilder().setType(9).build()
    // After speaker then HDMI, the receiver holds the HDMI device and got shows a single
    // capabilities report.
    route(spk); route(hdmi)
    assertEquals(listOf(hdmi, listOf(l3.AudioCapabilities(setOf(2), 2))), listOf(sink.capabilitiesReceiver!!.i, got))
    got.clear()
    val coll = k3.AnalyticsCollector().apply { periodQueue.playingPeriodId = z3.MediaPeriodId("p") }
    coll.listeners += k3.AnalyticsCollector.Listener { t, f, e -> got.add(listOf(t.periodId, f, e.kind)) }
    val g = f4.AudioRendererEventDispatcher(j3.ComponentListener(j3.Player(j3.PlaybackInfo(c3.Timeline(listOf()), z3.MediaPeriodId(null), 0, 0), listOf(), coll).apply { rendererEventListener = Consumer { got += it } }))
    val payload = j3.AudioRendererEvent()
    // Tag 24 hands the payload to rendererEventListener; tag 25 reports to the analytics listeners
    // with the playing period id, 1013 and kind 13.
    DispatchRunnable(24, g, payload).run(); DispatchRunnable(25, g, j3.DecoderCounters()).run()
    assertEquals(listOf(payload, listOf(z3.MediaPeriodId("p"), 1013, 13)), got)
  }

  @Test fun analytics() { // TaskCallback.onEvents, invoke; CallbackDispatcher kind 4; tags 18-22
    val tl = timeline.Timeline("a", "b")
    val a = PeriodId("a"); val b = PeriodId("b")
    val times = StatsCollector().apply { eventTimes.put(3, EventTime(tl, a)); eventTimes.put(7, EventTime(tl, b)) }
    val tr = StatsTracker(SessionManager()); val s = PlaybackSession()
    val flags = android.util.SparseBooleanArray().apply { put(7, true); put(3, true) }
    // onEvents copies the event-time map and the session into the tracker.
    TaskCallback(0, times, s).onEvents(tr, EventFlags(flags))
    assertSame(s, tr.lastSession)
    assertEquals(times.eventTimes.toString(), tr.lastEvents.eventTimeMap.toString())

    val f = (0..5).map { TrackFormat("m$it") }
    // Types 2, 1 and 3 set the pending video, audio and text formats; type 5 sets none of them.
    for (type in listOf(2, 1, 3, 5)) TaskCallback(0, EventTime(tl, a), LoadData(f[type], 4, type)).invoke(tr)
    assertEquals(listOf(f[2], f[1], f[3]), listOf(tr.pendingVideoFormat, tr.pendingAudioFormat, tr.pendingTextFormat).map { it.format })

    val p = PlayerImpl(tl).apply { currentPeriodIndex = 1 }
    val q = QueueAnalytics(p); val t = q.queueTracker
    fun update(r: PeriodId?, vararg ids: PeriodId) = CallbackDispatcher(PeriodQueue(q), collect.FrozenListBuilder().apply { ids.forEach { add(it) } }, r, 4).run()
    update(b, a, b)
    // With currentPeriodIndex 1 and queue [a, b], playing is a, reading b and current b.
    assertEquals(listOf(listOf(a, b), a, b, b, mapOf(a to tl, b to tl)), listOf(t.queue, t.playingPeriodId, t.readingPeriodId, t.currentPeriodId, t.timelines))
    p.currentPeriodIndex = 0; update(b, b)
    assertEquals(listOf(b, b), listOf(t.playingPeriodId, t.currentPeriodId)) // current id kept

    // Each manager call records its second argument, which is the event object.
    val k = k3.MediaMetricsListener(MetricsSession("s", MediaMetricsManager(proxy(IMediaMetricsManager::class.java) { got.add(it!![1]) }, 0)))
    val ev = listOf(TrackChangeEvent.Builder(1).build(), NetworkEvent.Builder().build(), PlaybackErrorEvent.Builder().setException(Exception()).build(),
      PlaybackMetrics.Builder().build(), PlaybackStateEvent.Builder().build())
    // Tags 18 to 22 report the five events in list order.
    ev.forEachIndexed { i, e -> DispatchRunnable(18 + i, k, e).run() }
    assertEquals(ev, got)
  }

  @Test fun codecChoice() { // TaskCallback.matchesSessionName
    fun codec(mime: String, enc: Boolean = false) = app.media.codec.CodecInfo(MediaCodecInfoBuilder.newBuilder().setName("c").setIsEncoder(enc).setCapabilities(
      MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(enc).setMediaFormat(MediaFormat.createAudioFormat(mime, 48000, 2)).build()).build(), mime)
    val score = TaskCallback(0, ctx, TrackFormat("audio/eac3-joc"))
    // The exact MIME and the eac3 decoder score 1; ac3 and an encoder score 0.
    assertEquals(listOf(1, 1, 0, 0), listOf(codec("audio/eac3-joc"), codec("audio/eac3"), codec("audio/ac3"), codec("audio/eac3", true)).map(score::matchesSessionName))
  }

  @Test fun playerState() { // kinds 16-19 via PlayerController; kind 15; kind 10 via StateRelay
    val engine = PlayerEngine()
    val ctl = PlayerController(PlayerSession(engine), main)
    ctl.addListener { got += it }
    engine.analytics.listeners += object : analytics.AnalyticsListener {
      override fun onOutputConfigSet() { got += 1017 }
      override fun onOutputReleased(time: EventTime, s: OutputSession) { got += s }
    }
    val st = PlayerState(); val cfg = OutputConfig(); val out = OutputSession()
    // Both setters post to the main looper, so the engine sees the values only after idle().
    ctl.setPlayerState(st); ctl.setOutputConfig(cfg); idle()
    assertSame(st, engine.playerState); assertSame(cfg, engine.outputConfig)
    // Releasing clears the output config and reports the session to the analytics listeners.
    ctl.releaseOutput(out); idle()
    assertNull(engine.outputConfig); assertEquals(listOf(st, 1017, out), got)

    val core = PlayerCore(null, arrayOf(), null)
    // Kind 15 adds the state to the listeners of the core held by the opener.
    TaskDispatcher(15, device.CameraOpener().apply { handle = core }, st).run()
    assertEquals(listOf(st), core.listeners.toList())

    val relay = StateRelay(1, HandlerWrapper(main)).apply { listeners += Consumer { got += it } }
    // The state changes at once to 2, while the listener gets the new value only after the posted
    // call runs.
    relay.update { it as Int + 1 }
    assertEquals(2, relay.state); idle(); assertEquals(2, got.last())
  }

  @Test fun playbackInfo() { // tag 6
    val child = c3.Timeline(listOf(c3.Period("x", 0, 500_000L)))
    val item = j3.PlaylistItem(c3.Timeline(listOf()))
    val pl = j3.Player(j3.PlaybackInfo(c3.Timeline(listOf()), z3.MediaPeriodId(null), 0, 0), listOf(item), k3.AnalyticsCollector())
    pl.listener = j3.Player.Listener { _, r, ch, why, pos, w -> got.add(listOf(r, ch, why, pos, w)) }
    fun run(pos: Long, acks: Int, disc: Boolean, why: Int, ad: Int = -1) =
      DispatchRunnable(6, pl, j3.PlaybackInfoUpdate(j3.PlaybackInfo(j3.PlaylistTimeline(arrayOf(child)), z3.MediaPeriodId("x", ad), pos, 0), acks, disc, why)).run()
    pl.pendingOperationAcks = 2
    // The first update brings pending acks from 2 to 1, so nothing is published; the next one
    // brings them to 0.
    run(2_000_000L, 1, true, 4) // one ack still pending: not published
    run(2_000_000L, 1, false, 0)
    // Publishing gives the playlist item its new child timeline and reports 2_000_000 plus the
    // period's 500_000 offset, 2_500_000, with the first update's discontinuity and reason 4 kept.
    assertSame(child, item.timeline)
    // This run has the same period and position, so the reported position is -9223372036854775807
    // with last value -1.
    pl.pendingOperationAcks = 1; run(0, 1, true, 5) // same period and position
    pl.pendingOperationAcks = 1; run(7, 1, true, 2, 0) // ad: no period offset
    assertEquals(listOf(listOf(1, true, 4, 2_500_000L, 0), listOf(1, false, 5, -9223372036854775807L, -1), listOf(1, true, 2, 7L, 0)), got)
  }

  @Test fun playerEvents() { // app.ui.DispatchRunnable; WindowInsetsHandler.invoke
    // got records -4, so the runnable ran with the thread priority set to the first argument.
    app.ui.DispatchRunnable(-4, Runnable { got += Process.getThreadPriority(Process.myTid()) }, 1).run()
    val coll = app.bridge.EventCollector().apply { listeners += IntCallback { got += it } }
    val q = TaskQueue(LooperHandler(main), main, 0)
    fun core(q: TaskQueue) = app.player.PlayerCore(coll, arrayOf(app.player.PlayerCore.Slot(2)), q)
    app.ui.DispatchRunnable(core(q), 0, true).run()
    app.ui.DispatchRunnable(7, app.render.FrameCallback(app.player.PlayerHost(core(q))), 4).run()
    // Before idle one task is pending with current 7; after idle none is pending and
    // backgroundState holds 7.
    assertEquals(listOf(1, 7), listOf(q.pendingCount, q.current))
    idle(); assertEquals(listOf(0, 7), listOf(q.pendingCount, q.backgroundState))
    app.ui.DispatchRunnable(9, IntCallback { got += it }, 5).run()
    val l = object : PlayerListener {
      override fun onReasonChanged(r: Int) { got += r }
      override fun onEntryChanged(e: MediaEntry, r: Int) { got.add(e to r) }
    }
    val e = MediaEntry()
    // A PlaybackState with reason 3 calls onReasonChanged(3); a MediaEntry with 4 calls
    // onEntryChanged(e, 4).
    WindowInsetsHandler(app.player.PlaybackState(null), 3, 1).invoke(l); WindowInsetsHandler(e, 4, 0).invoke(l)
    assertEquals(listOf(-4, 27, 9, 3, e to 4), got)
    val other = TaskQueue(LooperHandler(Handler(HandlerThread("o").apply { start() }.looper)), main, 0) // not this thread's looper
    // A queue on another thread's looper makes the run throw IllegalStateException.
    assertThrows(IllegalStateException::class.java) { app.ui.DispatchRunnable(1, app.render.FrameCallback(app.player.PlayerHost(core(other))), 4).run() }
  }

  @Test fun frameRate() { // WindowCompat.setFrameRateCompat
    val s = object : android.view.Surface(android.graphics.SurfaceTexture(0)) { override fun setFrameRate(r: Float, c: Int) { got.add(r to c); super.setFrameRate(r, c) } }
    // A rate of 0 is passed with compatibility 0; 30 is passed with compatibility 1.
    WindowCompat.setFrameRateCompat(s, 0f); WindowCompat.setFrameRateCompat(s, 30f)
    s.release(); WindowCompat.setFrameRateCompat(s, 60f) // released: the ISE is only logged
    assertEquals(listOf(0f to 0, 30f to 1, 60f to 1), got)
    // The logged failure appears once under the VideoFrameReleaseHelper tag.
    assertEquals(1, ShadowLog.getLogsForTag("VideoFrameReleaseHelper").size)
  }

  @Test fun relaysAndSteps() { // TaskCallback.onUpdate; tags 0, 1, 3-5; kinds 14, 15
    val ur = app.util.UpdateRelay(); val sr = app.stream.StreamRelay()
    // Each onUpdate hands the object stored first to the listener, giving ur and then sr.
    TaskCallback(7, ur, app.config.UpdateListener { got += it }).onUpdate(sr)
    TaskCallback(8, sr, app.config.UpdateListener { got += it }).onUpdate(ur)
    val jobs = ArrayDeque<Runnable>()
    val serial = dispatch.SerialExecutor { jobs.add(it) }
    serial.execute { throw IllegalStateException() }; serial.execute { got += 0 }
    assertThrows(IllegalStateException::class.java) { jobs.removeFirst().run() }
    jobs.removeFirst().run() // the throw still started the next task
    val c = a0.c_2(); val h = app.util.h1_2(); val b = app.util.b2_2()
    DispatchRunnable(1, c, p0.e1_2 { got += it }).run(); DispatchRunnable(4, h, p0.e1_2 { got += it }).run()
    DispatchRunnable(5, app.util.k1_2 { got += it }, b).run()
    // Tag 3 runs the first runnable and then the second when it is not null, adding 1, 2 and then
    // 3.
    DispatchRunnable(3, app.util.r1_2 { got += 1 }, app.util.r1_2 { got += 2 }).run(); DispatchRunnable(3, app.util.r1_2 { got += 3 }, null).run()
    assertEquals(listOf(ur, sr, 0, c, h, b, 1, 2, 3), got)

    val view = android.view.View(ctx)
    val state = ui.ViewState(ui.ViewState.Renderer(view))
    val src = ui.UpdateSource(ui.UpdateSource.Owner().apply { this.state = state })
    // Kind 14 sets the label, stores the key and value, and requests a layout of the view.
    CallbackDispatcher(src, "L", ui.ViewUpdate("k", "old"), 14).run()
    assertEquals(listOf("L", mapOf("k" to "old"), true), listOf(state.label, state.renderer.registry.store.entries, view.isLayoutRequested))
    val out = java.io.ByteArrayOutputStream()
    // Kind 15 writes the bytes to the sink's stream.
    CallbackDispatcher(ui.ByteSink(out), byteArrayOf(1, 2), null, 15).run()
    assertArrayEquals(byteArrayOf(1, 2), out.toByteArray())
  }
}
