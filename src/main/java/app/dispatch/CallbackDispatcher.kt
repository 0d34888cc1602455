/*
 * A single Runnable carries one of twenty deferred tasks. The constructors store an integer kind
 * and up to three untyped payload slots, and run() switches on that kind, casts the slots to the
 * types its branch expects and does the work. The general constructor accepts any kind, so the
 * caller must pair it with slots of matching types, or the casts in run() throw
 * ClassCastException. Any kind outside 0 to 19 falls to the final branch, which publishes a
 * HostState together with a map entry through an EntryPublisher.
 */
package app.dispatch

import android.content.Intent
import android.media.AudioTrack
import android.os.Handler
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.lifecycle.f0_2

import binding.KeyFactory

import callbacks.CallbackStub

import capture.CaptureListener

import collect.FrozenList
import collect.FrozenListBuilder

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService

import common.FontLoaderSource
import common.QueueTracker
import common.TransportContext
import common.TransportEvent

import core.Descriptor

import delivery.DeliveryBackend

import emoji.ExecutorLoadCallback

import errors.AuthErrors

import fonts.FontConfigFactory

import futures.ResultCompleter

import hooks.ScheduleCallback

import host.HostController
import host.HostState

import identity.UserRecord

import io.flutter.plugins.firebase.auth.m_2
import io.flutter.plugins.firebase.auth.q_2
import io.flutter.plugins.firebase.auth.s

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor

import jobs.GuardedCall

import listeners.ListenerCall

import loading.LoadCallback

import media.PeriodId

import messages.MessageChannel

import messaging.MessagingBridge

import parsing.ResultParser

import player.PeriodQueue
import player.PlayerImpl

import provider.DeviceHandle
import provider.ResultRelay
import provider.UseCaseBinder

import registry.EntryPublisher

import results.ResultListener

import scheduling.EventScheduler

import session.DeviceInfo
import session.SessionRequest

import tracking.AnalyticsBridge

import account.TokenResult

import app.AppInstance

import audio.TrackReleaseCallback

import audiosink.AudioOutput

import ui.ByteSink
import ui.UpdateSource
import ui.ViewState
import ui.ViewUpdate

import util.Lists

import webview.BridgeError
import webview.ReplyHandler
import webview.WebViewClientImpl

/**
 * Apart from callback, every field is fixed at construction, so running the same instance twice
 * repeats the same work with the same payloads.
 */
class CallbackDispatcher : Runnable {

    /**
     * Selects the branch in run(). Three constructors fix it at 19, 2 and 0, and the other two
     * take it from the caller.
     */
    @JvmField val kind: Int
    /**
     * The meaning of target, arg and extra depends entirely on kind. For example, under kind 6
     * they hold an AudioTrack, a Handler and a release callback.
     */
    @JvmField val target: Any?
    @JvmField val arg: Any?
    @JvmField val extra: Any?
    @JvmField var callback: ScheduleCallback? = null

    /**
     * Builds kind 19, which passes the request to the controller's processor and settles the
     * completer with the result.
     */
    constructor(controller: HostController, request: SessionRequest, completer: ResultCompleter) {
        this.kind = 19
        this.target = controller
        this.arg = request
        this.extra = completer
    }

    /**
     * Kind 2 keeps the event in extra and the callback in its own field, because all three slots
     * are already taken.
     */
    constructor(scheduler: EventScheduler, context: TransportContext, callback: ScheduleCallback, event: TransportEvent) {
        this.kind = 2
        this.target = scheduler
        this.arg = context
        this.extra = event
        this.callback = callback
    }

    /**
     * Performs no check that the payload types fit the kind, so any mismatch only surfaces as a
     * cast failure inside run().
     */
    constructor(target: Any?, arg: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg = arg
        this.extra = extra
    }

    /**
     * Kinds 16 and 17 read a Descriptor from arg and a listener from extra, which is the layout
     * this constructor produces.
     */
    constructor(binder: UseCaseBinder, keys: KeyFactory, descriptor: Descriptor, listener: Any?, kind: Int) {
        this.kind = kind
        this.target = binder
        this.arg = descriptor
        this.extra = listener
    }

    /**
     * Builds kind 0, the RequestHost counterpart of kind 19.
     */
    constructor(host: RequestHost, request: SessionRequest, completer: ResultCompleter) {
        this.kind = 0
        this.target = host
        this.arg = request
        this.extra = completer
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val host = this.target as RequestHost
                val request = this.arg as SessionRequest?
                val completer = this.extra as ResultCompleter
                // The completer is completed with null only when process returns normally. A
                // RuntimeException fails it, and any other Throwable propagates out of run() and
                // leaves it unsettled.
                try {
                    host.processor.process(request)
                    completer.complete(null)
                    return
                } catch (e: RuntimeException) {
                    completer.fail(e)
                    return
                }
            }
            1 -> {
                val host = this.target as RequestHost
                val task = this.arg as Runnable
                val otherwise = this.extra as Runnable
                // Exactly one of the two runnables runs, and host.enabled is checked at run time
                // rather than when the task was built.
                if (host.enabled) {
                    task.run()
                    return
                } else {
                    otherwise.run()
                    return
                }
            }
            2 -> {
                val scheduler = this.target as EventScheduler
                val context = this.arg as TransportContext
                val backendName = context.backendName
                val event = this.extra as TransportEvent?
                Objects.requireNonNull(scheduler)
                val logger = EventScheduler.logger
                // A missing backend or any exception is logged and drops the event; the callback is
                // told null once the event is scheduled, or else the error.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    // With no backend registered under that name, the event is dropped and the
                    // callback receives an IllegalArgumentException carrying the same text that
                    // was logged.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The decorated event is handed to the guard's critical section as a
                        // GuardedCall of kind 1. The callback hears null only after
                        // runCriticalSection returns, so a failure inside it reaches the catch
                        // below instead.
                        val decorated = (backend as DeliveryBackend).decorate(event)
                        scheduler.guard.runCriticalSection(GuardedCall(scheduler, context, decorated, 1))
                        callback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback?.onSchedule(e)
                }
            }
            3 -> {
                val app = this.target as q_2
                val result = this.arg as s
                val forceRefresh = this.extra as Boolean?
                val user = m_2.a(app)
                // With no signed-in user, the error is reported without starting any token
                // request.
                if (user == null) {
                    result.a(AuthErrors.noCurrentUser())
                } else {
                    try {
                        // A null forceRefresh throws at this point, and the catch below turns it
                        // into an error result.
                        val booleanValue: Boolean = forceRefresh!!
                        // Tasks.await blocks the calling thread until the token task finishes. If
                        // it is called on the main thread it throws IllegalStateException, which
                        // the catch also reports.
                        result.c(ResultParser.parseToken(Tasks.await(FirebaseAuth.getInstance(AppInstance.getInstance((user as UserRecord).appName)).i(user, booleanValue)) as TokenResult))
                    } catch (e: Exception) {
                        result.a(AuthErrors.fromException(e))
                    }
                }
                return
            }
            4 -> {
                val periodQueue = this.target as PeriodQueue
                val builder = this.arg as FrozenListBuilder
                val readingPeriodId = this.extra as PeriodId?
                val collector = periodQueue.analyticsCollector
                // The builder is built once, and the tracker keeps its own immutable copy of the
                // result.
                val queue = builder.build()
                val tracker = collector.queueTracker
                val player = collector.player
                Objects.requireNonNull(player)
                Objects.requireNonNull(tracker)
                tracker.queue = FrozenList.copyOf(queue)
                // An empty queue leaves the playing and reading period ids as they were.
                if (!queue.isEmpty()) {
                    tracker.playingPeriodId = queue.get(0) as PeriodId
                    Objects.requireNonNull(readingPeriodId)
                    tracker.readingPeriodId = readingPeriodId
                }
                // The current period is only derived when none is set yet, so a value that is
                // already known survives queue updates.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = QueueTracker.findCurrentPeriodId(player, tracker.queue, tracker.playingPeriodId, tracker.period)
                }
                // Timelines are refreshed last, after the period ids they may depend on have been
                // updated.
                tracker.updateTimelines((player as PlayerImpl).currentTimeline())
                return
            }
            5 -> {
                val bridge = this.target as AnalyticsBridge
                val userId = this.arg as String?
                val taskCompletionSource = this.extra as TaskCompletionSource<Any?>
                try {
                    // Each path settles the task exactly once: with null on success, or with the
                    // exception on failure.
                    bridge.analytics.client.setUserId(userId)
                    taskCompletionSource.setResult(null)
                    return
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                    return
                }
            }
            6 -> {
                val audioTrack = this.target as AudioTrack
                val handler = this.arg as Handler
                val releaseCallback = this.extra as TrackReleaseCallback?
                try {
                    // The finally block runs even if flush or release throws, so the counter is
                    // always decremented and the executor is never left waiting.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // If the handler's looper thread has already died, nothing is posted and the
                    // release callback is never notified.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(ListenerCall(releaseCallback, 1))
                    }
                    // The decrement and the zero test happen under one lock. With two pending
                    // releases, the first run goes from 2 to 1 and keeps the executor, and the
                    // second goes from 1 to 0, shuts the executor down and sets it to null.
                    synchronized (AudioOutput.releaseLock) {
                        AudioOutput.pendingReleases--
                        if (AudioOutput.pendingReleases == 0) {
                            val executorService = AudioOutput.releaseExecutor
                            Objects.requireNonNull(executorService)
                            executorService.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
                return
            }
            7 -> {
                val firebaseMessagingService = this.target as FirebaseMessagingService
                val intent = this.arg as Intent?
                val taskCompletionSource = this.extra as TaskCompletionSource<Any?>
                // The finally block settles the task with null whether b succeeds or throws, and
                // an exception still propagates out of run().
                try {
                    firebaseMessagingService.b(intent)
                    return
                } finally {
                    taskCompletionSource.setResult(null)
                }
            }
            8 -> {
                val source = this.target as FontLoaderSource
                val callback = this.arg as LoadCallback
                val threadPoolExecutor = this.extra as ThreadPoolExecutor
                try {
                    val config = FontConfigFactory.create(source.context)
                    // A missing font config is converted into an exception so that it takes the
                    // same failure path as any other error.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    } else {
                        val metadataLoader = config.metadataLoader
                        // The executor is installed under the loader's own lock before load is
                        // called, so the load sees it.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor
                        }
                        config.metadataLoader.load(ExecutorLoadCallback(callback, threadPoolExecutor))
                        return
                    }
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    threadPoolExecutor.shutdown()
                    return
                }
            }
            9 -> {
                val bridge = this.target as MessagingBridge
                val method = this.arg as String?
                val linkedHashMap = this.extra as LinkedHashMap<*, *>?
                bridge.channel.invoke(method, linkedHashMap, null)
                return
            }
            10 -> {
                val error = this.target as Throwable?
                val relay = this.arg as ResultRelay
                val list = this.extra as List<Any?>?
                if (error != null) {
                    relay.result.fail(error)
                    return
                } else {
                    relay.result.complete(list)
                    return
                }
            }
            11 -> {
                val devices = this.target as ArrayList<*>
                val observer = this.arg as f0_2?
                val deviceId = this.extra as String?
                try {
                    val match: DeviceInfo?
                    val it = devices.iterator()
                    while (true) {
                        if (it.hasNext()) {
                            val next = it.next() as DeviceHandle
                            if (next.id() == deviceId) {
                                match = next
                                break
                            }
                        } else {
                            match = null
                            break
                        }
                    }
                    // Having no matching device, or a device without an observable, ends the task
                    // silently, and so does an IllegalArgumentException thrown during the search
                    // or registration.
                    if (match == null) {
                        return
                    }
                    val observable = match.observable()
                    if (observable == null) {
                        return
                    } else {
                        observable.addObserver(observer)
                        return
                    }
                } catch (e: IllegalArgumentException) {
                    return
                }
            }
            12 -> {
                val client = this.target as WebViewClientImpl
                val webView = this.arg as android.webkit.WebView
                val clientCertRequest = this.extra as android.webkit.ClientCertRequest
                val api = client.api
                val callback = CallbackStub(11)
                Objects.requireNonNull(api)
                val registrar = api.registrar
                Objects.requireNonNull(registrar)
                // The call is forwarded only while the client is registered with the instance
                // manager. Otherwise the method returns without sending anything.
                if (!registrar.instanceManager.containsInstance(client)) {
                    BridgeError("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "")
                    return
                } else {
                    // The payload list is ordered client, webView, request. The reply goes to a
                    // ReplyHandler with code 25 wrapping a stub of kind 11.
                    MessageChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", registrar.codec(), null).send(Lists.of(client, webView, clientCertRequest), ReplyHandler(callback, 25))
                    return
                }
            }
            13 -> {
                val client = this.target as WebViewClientImpl
                val webView = this.arg as android.webkit.WebView
                val resourceRequest = this.extra as android.webkit.WebResourceRequest
                val api = client.api
                val callback = CallbackStub(11)
                Objects.requireNonNull(api)
                val registrar = api.registrar
                Objects.requireNonNull(registrar)
                if (!registrar.instanceManager.containsInstance(client)) {
                    BridgeError("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "")
                    return
                } else {
                    // This mirrors kind 12 for requestLoading, with the request as the third
                    // element and reply code 26.
                    MessageChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", registrar.codec(), null).send(Lists.of(client, webView, resourceRequest), ReplyHandler(callback, 26))
                    return
                }
            }
            14 -> {
                val source = this.target as UpdateSource
                val label = this.arg as String?
                val update = this.extra as ViewUpdate
                // The label is assigned before the redraw, so the redraw shows the new text.
                val state = source.owner.state as ViewState
                val renderer = state.renderer
                state.label = label
                val oldConstraint = update.previousConstraint()
                // A previous constraint is written back into the registry under the update's key
                // and marks the renderer as invalidated. The redraw below happens either way.
                if (oldConstraint != null) {
                    val registry = renderer.registry
                    val key = update.key()
                    registry.store.entries.put(key, oldConstraint)
                    renderer.invalidated = true
                }
                renderer.redraw()
                return
            }
            15 -> {
                val sink = this.target as ByteSink
                val bytes = this.arg as ByteArray?
                Objects.requireNonNull(sink)
                try {
                    sink.stream.write(bytes)
                    return
                } catch (e: Exception) {
                    return
                }
            }
            16 -> {
                val binder = this.target as UseCaseBinder
                // The key is derived from the descriptor on each run, so equal descriptors bind
                // under the same key.
                binder.bindCapture(KeyFactory.keyFor(this.arg as Descriptor?), this.extra as CaptureListener?)
                return
            }
            17 -> {
                val binder = this.target as UseCaseBinder
                binder.bindResult(KeyFactory.keyFor(this.arg as Descriptor?), this.extra as ResultListener?)
                return
            }
            18 -> {
                val controller = this.target as HostController
                val task = this.arg as Runnable
                val otherwise = this.extra as Runnable
                // This has the same behaviour as kind 1, but reads the enabled flag from a
                // HostController.
                if (controller.enabled) {
                    task.run()
                    return
                } else {
                    otherwise.run()
                    return
                }
            }
            19 -> {
                val controller = this.target as HostController
                val request = this.arg as SessionRequest?
                val completer = this.extra as ResultCompleter
                // This has the same behaviour as kind 0, but uses the HostController's processor.
                try {
                    controller.processor.process(request)
                    completer.complete(null)
                    return
                } catch (e: RuntimeException) {
                    completer.fail(e)
                    return
                }
            }
            else -> {
                (this.target as EntryPublisher).publish(this.arg as HostState?, this.extra as Map.Entry<*, *>?)
                return
            }
        }
    }
}
